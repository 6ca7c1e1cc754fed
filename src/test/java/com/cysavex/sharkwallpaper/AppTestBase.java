package com.cysavex.sharkwallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.config.AppSettings;
import server.WallpaperServer;

/** Starts the server stand-in on two images that it makes, and the app as Android starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    public HttpsServer server;

    @Before
    public void startServer() throws Exception {
        // Fresco's native libraries are Android's and can't load in this JVM: its pipeline keeps
        // images in Java memory here, as it can on a device too.
        Context app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        AppSettings.appId = null;
        AppSettings.zoneId = null;
        File category = folder.newFolder("19");
        for (String name : new String[]{"blue.jpg", "red.jpg"}) {
            Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(name.startsWith("red") ? 0xFFFF0000 : 0xFF0000FF);
            try (FileOutputStream out = new FileOutputStream(new File(category, name))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        server = WallpaperServer.start(folder.getRoot(), "app-7", "zone-9", 443);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** The launcher activity of the manifest, created and shown as Android would. */
    @SuppressWarnings("unchecked")
    public static MainActivity startApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppController);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        return (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Lets the main thread run until the network's answers have arrived and done holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
