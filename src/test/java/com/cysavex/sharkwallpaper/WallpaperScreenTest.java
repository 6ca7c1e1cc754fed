/*
 * Drives the wallpaper screen that a grid tap opens: its image pager, saving to external storage
 * with the media scan and toasts, the storage permission request, setting home or lock wallpaper
 * through SetWallpaperActivity, sharing through the file provider, and the ads. openWallpaper
 * starts the app, waits for both thumbnails and the config answer, taps one and builds the screen
 * it started; started checks and builds each next screen the same way. savedFile gives the path
 * that the saves are compared against.
 */
package com.cysavex.sharkwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.adcolony.sdk.AdColony;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;

import app.config.AppSettings;
import app.wallpaper.AdDisplayListener;
import app.wallpaper.WallpaperListFragment;

public class WallpaperScreenTest extends AppTestBase {

    /** Taps the n-th thumbnail of the grid and opens the screen that the tap starts. */
    public static ApplyWallpaper openWallpaper(int n, boolean withStoragePermission) throws Exception {
        // The permission must be granted before the app starts so the screen sees it from its
        // first tap.
        if (withStoragePermission)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startApp();
        WallpaperListFragment grid = MainScreenTest.grid(main);
        // Waiting for zoneId as well makes sure the screens opened next find the ad ids already
        // set.
        waitFor(() -> grid.recyclerView.getChildCount() == 2 && AppSettings.zoneId != null);
        grid.recyclerView.getChildAt(n).performClick();
        // Robolectric only records a started activity; started reads that record and builds the
        // activity.
        return (ApplyWallpaper) started(main, ApplyWallpaper.class);
    }

    public static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the class first makes a tap that opened the wrong screen fail here rather than
        // at a cast.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // A page's spinner animates for ever: frames then run only as waitFor moves the clock.
        ShadowChoreographer.setPaused(true);
        // setup takes the activity through create, start and resume, as a launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String savedFile(String name) {
        // For example, savedFile("red.jpg") is <external storage>/<app_name
        // string>/Wallpapers/red.jpg.
        return Environment.getExternalStorageDirectory() + "/" + RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/Wallpapers/" + name;
    }

    @Test
    public void tapOpensThatWallpaperAndUpGoesBack() throws Exception {
        ApplyWallpaper screen = openWallpaper(1, false);
        // Tapping cell 1 opens the pager on item 1.
        assertEquals(1, screen.viewPager.getCurrentItem());
        waitFor(() -> screen.viewPager.getChildCount() == 2);
        for (int i = 0; i < screen.viewPager.getChildCount(); i++) {
            View page = screen.viewPager.getChildAt(i);
            // Each page's spinner must be gone and its image loaded.
            waitFor(() -> page.findViewById(R.id.wall_progress).getVisibility() == View.GONE);
            assertTrue(((SimpleDraweeView) page.findViewById(R.id.wall_image)).getHierarchy().hasImage());
        }
        // The up button is the android.R.id.home menu item; handling it finishes the screen.
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void saveStoresScansAndToasts() throws Exception {
        ApplyWallpaper screen = openWallpaper(1, true);
        screen.downloadButton.performClick();
        waitFor(() -> screen.getString(R.string.wall_saved).equals(ShadowToast.getTextOfLatestToast()));
        // The first save writes a non-empty file and hands its path to the media scanner.
        assertTrue(new File(savedFile("red.jpg")).length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(savedFile("red.jpg")));

        // A second tap on the same image gives the "ready" toast instead of downloading again.
        screen.downloadButton.performClick();
        waitFor(() -> screen.getString(R.string.wall_ready).equals(ShadowToast.getTextOfLatestToast()));

        // With blue.jpg gone from the server, the download from page 0 fails and shows the
        // try-again toast.
        assertTrue(new File(folder.getRoot(), "19/blue.jpg").delete());
        screen.viewPager.setCurrentItem(0);
        screen.downloadButton.performClick();
        waitFor(() -> screen.getString(R.string.wall_tryagain).equals(ShadowToast.getTextOfLatestToast()));

        // A download that breaks off leaves no part of the file to be taken for the whole image.
        server.createContext("/upload/19/blue.jpg", exchange -> {
            // Length 0 makes the answer chunked; 5000 bytes go out, then the exception cuts the
            // connection before the body ends. This context's path is longer than the general one,
            // so the server uses it for this file.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[5000]);
            exchange.getResponseBody().flush();
            throw new IOException("connection lost");
        });
        // The latest toast text is already the try-again one from before, so only a rise in the
        // count shows that a new toast came.
        int toasts = ShadowToast.shownToastCount();
        screen.downloadButton.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(screen.getString(R.string.wall_tryagain), ShadowToast.getTextOfLatestToast());
        // Nothing may be left at the saved path after the broken download.
        assertFalse(new File(savedFile("blue.jpg")).exists());
    }

    @Test
    public void withoutPermissionTheTapAsksForIt() throws Exception {
        ApplyWallpaper screen = openWallpaper(0, false);
        screen.downloadButton.performClick();
        // 102 is the request code of the screen's storage request, and nothing is handed to the
        // media scanner.
        assertEquals(102, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void applySetsHomeLockOrBoth() throws Exception {
        ApplyWallpaper screen = openWallpaper(0, true);
        screen.applyButton.performClick();
        // Applying first saves the image, and the wallpaper URI then points at that file.
        waitFor(() -> AppSettings.wallpaperUri != null && AppSettings.wallpaperUri.getPath().equals(savedFile("blue.jpg")));
        SetWallpaperActivity set = started(screen, SetWallpaperActivity.class);
        WallpaperManager wallpapers = WallpaperManager.getInstance(set);

        set.findViewById(R.id.set_lock).performClick();
        waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        // Setting the lock screen leaves the home wallpaper unset.
        assertEquals(null, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        set.findViewById(R.id.set_home).performClick();
        waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);

        // A file that does not exist makes opening the stream fail, so the task returns false and
        // the try-again toast shows.
        AppSettings.wallpaperUri = Uri.fromFile(new File(savedFile("missing.jpg")));
        set.findViewById(R.id.set_all).performClick();
        waitFor(() -> set.getString(R.string.wall_tryagain).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareSendsTheFileThroughTheProvider() throws Exception {
        ApplyWallpaper screen = openWallpaper(1, true);
        screen.shareButton.performClick();
        // Sharing may first save the file, so the chooser's start is waited for.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(screen.getString(R.string.slogan_download)));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's authority is the app's file provider, and opening it proves the provider
        // serves the file.
        assertEquals("com.cysavex.sharkwallpaper.provider", uri.getAuthority());
        assertNotNull(screen.getContentResolver().openInputStream(uri));
    }

    @Test
    public void adsAreConfiguredShownAfterSettingAndHidingFinishes() throws Exception {
        ApplyWallpaper screen = openWallpaper(0, true);
        screen.applyButton.performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        SetWallpaperActivity set = started(screen, SetWallpaperActivity.class);
        // The ids are the ones that AppTestBase's server put in its config answer.
        assertEquals("app-7", AdColony.appId);
        assertArrayEquals(new String[]{"zone-9"}, AdColony.zoneIds);

        AtomicBoolean shown = new AtomicBoolean();
        // A proxy replaces the interstitial and records whether show was called;
        // compareAndSet(false, …) turns true on the first show and then stays true.
        set.interstitialAd = (AppLovinInterstitialAdDialog) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AppLovinInterstitialAdDialog.class}, (proxy, method, args) -> {
                    shown.compareAndSet(false, method.getName().equals("show"));
                    return null;
                });
        set.findViewById(R.id.set_home).performClick();
        waitFor(shown::get);

        // Hiding the ad ends the set screen.
        new AdDisplayListener(set).adHidden(null);
        assertTrue(set.isFinishing());
    }
}
