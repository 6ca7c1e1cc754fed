package com.cysavex.sharkwallpaper;

import android.view.View;

import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.config.AppSettings;
import app.model.WallItem;
import app.wallpaper.WallpaperListFragment;
import server.WallpaperServer;

/**
 * The app's start, not a test (the README's start command runs it): the server stand-in on a
 * folder of images (-Dimages=DIR, the wallpapers in its sub-folder 19), then the app as Android
 * starts it; prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpsServer server = WallpaperServer.start(new File(System.getProperty("images", "stubs/images")), "app-1", "zone-1", 443);
        try {
            MainActivity activity = AppTestBase.startApp();
            WallpaperListFragment grid = MainScreenTest.grid(activity);
            AppTestBase.waitFor(() -> grid.progressBar.getVisibility() == View.GONE);
            System.out.println("Toolbar title: " + activity.getSupportActionBar().getTitle());
            for (WallItem item : grid.wallItems)
                System.out.println("Thumbnail: " + AppSettings.uploadUrl + item.image);
        } finally {
            server.stop(0);
        }
    }
}
