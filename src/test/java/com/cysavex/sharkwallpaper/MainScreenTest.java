/*
 * Checks the main screen as AppTestBase starts it: the drawer and toolbar, the ad ids taken from
 * the config answer, the two-column grid filled from the server's images, the grid on an empty or
 * refused answer or with no network, a rotation and the drawer toggle. Tests read the screen's
 * public fields, use waitFor while network answers arrive, and find the fragment through grid.
 */
package com.cysavex.sharkwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import app.config.AppSettings;
import app.wallpaper.WallListListener;
import app.wallpaper.WallpaperListFragment;

public class MainScreenTest extends AppTestBase {

    /**
     * The grid fragment sits in R.id.fragment_holder; the cast fails if another fragment type is
     * there.
     */
    public static WallpaperListFragment grid(MainActivity activity) {
        return (WallpaperListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    @Test
    public void startShowsDrawerTitledToolbarAndGrid() throws Exception {
        MainActivity activity = startApp();
        assertNotNull(activity.drawerLayout);
        assertNotNull(activity.navigationView);
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        // The main screen opens on the "walls" category.
        assertEquals("walls", grid(activity).category);
    }

    @Test
    public void configAnswerSetsAdIds() throws Exception {
        startApp();
        // AppTestBase resets zoneId to null before each test, so a non-null value proves this
        // start's config answer arrived.
        waitFor(() -> AppSettings.zoneId != null);
        assertEquals("app-7", AppSettings.appId);
        assertEquals("zone-9", AppSettings.zoneId);
    }

    @Test
    public void gridShowsEachImageInTwoColumns() throws Exception {
        WallpaperListFragment grid = grid(startApp());
        // Two images on the server give two grid cells once the adapter is set.
        waitFor(() -> grid.adapter != null && grid.recyclerView.getChildCount() == 2);
        assertEquals(2, ((GridLayoutManager) grid.recyclerView.getLayoutManager()).getSpanCount());
        // The item's image is a path relative to the upload URL, made of the category folder and
        // the file name.
        assertEquals("19/blue.jpg", grid.wallItems.get(0).image);
        assertEquals(View.GONE, grid.progressBar.getVisibility());
        ImageView thumbnail = grid.recyclerView.getChildAt(1).findViewById(R.id.wall_grid_art);
        // The thumbnail loads after the cell is laid out, so this needs a wait of its own.
        waitFor(() -> thumbnail.getDrawable() != null);
    }

    @Test
    public void gridErrorsHideSpinnerOrLeaveGridEmpty() throws Exception {
        // & rather than && so that the second delete runs even if the first fails; with the folder
        // gone the server has no category 19.
        assertTrue(new File(folder.getRoot(), "19/red.jpg").delete() & new File(folder.getRoot(), "19/blue.jpg").delete());
        assertTrue(new File(folder.getRoot(), "19").delete());
        WallpaperListFragment grid = grid(startApp());
        // The spinner is hidden even when the list fails, while no adapter is ever made.
        waitFor(() -> grid.progressBar.getVisibility() == View.GONE);
        assertNull(grid.adapter);

        // The listener is fed directly: this answer's status value makes it take nothing, although
        // its data holds one item.
        new WallListListener(grid).onResponse("{\"pesan\":\"gagal\",\"data\":[{\"id\":\"1\",\"image\":\"x.jpg\"}]}");
        assertTrue(grid.wallItems.isEmpty());
        assertNull(grid.adapter);
    }

    @Test
    public void rotationKeepsTheGridWhereItWasScrolled() throws Exception {
        // Six copies bring the folder to eight images, enough to scroll so the first visible cell
        // is past the top.
        for (int i = 0; i < 6; i++)
            Files.copy(new File(folder.getRoot(), "19/red.jpg").toPath(), new File(folder.getRoot(), "19/red" + i + ".jpg").toPath());
        // Built directly rather than through startApp so that the controller can recreate the
        // activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        WallpaperListFragment grid = grid(controller.get());
        waitFor(() -> grid.recyclerView.getChildCount() > 0);
        grid.recyclerView.scrollToPosition(7);
        shadowOf(Looper.getMainLooper()).idle();
        int first = ((GridLayoutManager) grid.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // A first visible position above zero proves the scroll moved the grid.
        assertTrue(first > 0);

        // recreate destroys and rebuilds the activity as a configuration change does; the restored
        // fragment must come back to the same position.
        controller.recreate();
        WallpaperListFragment restored = grid(controller.get());
        assertEquals("walls", restored.category);
        waitFor(() -> restored.recyclerView.getChildCount() > 0);
        assertEquals(first, ((GridLayoutManager) restored.recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void noNetworkMeansNoListRequest() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network means the app sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WallpaperListFragment grid = grid(startApp());
        // The config answer still arrives, so only the list request depends on the network check.
        waitFor(() -> AppSettings.zoneId != null);
        // Gives any list request time to be answered before the main thread runs again.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(grid.adapter);
        assertEquals(View.VISIBLE, grid.progressBar.getVisibility());
    }

    /** The drawer slides as it is drawn, and only Robolectric's legacy graphics draw here. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void toolbarButtonOpensAndClosesDrawer() throws Exception {
        MainActivity activity = startApp();
        // The toolbar lives in the fragment's root view, not directly in the activity's layout.
        Toolbar toolbar = grid(activity).rootView.findViewById(R.id.toolbar);
        DrawerArrowDrawable arrow = (DrawerArrowDrawable) toolbar.getNavigationIcon();
        View navigationButton = null;
        // The navigation button is the toolbar's ImageButton child; no id is used to reach it.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) navigationButton = toolbar.getChildAt(i);

        navigationButton.performClick();
        // The arrow's progress is 1 when fully open and 0 when closed, and waitFor moves the clock
        // until the slide ends.
        waitFor(() -> activity.drawerLayout.isDrawerOpen(GravityCompat.START) && arrow.getProgress() == 1f);
        navigationButton.performClick();
        waitFor(() -> !activity.drawerLayout.isDrawerOpen(GravityCompat.START) && arrow.getProgress() == 0f);
    }
}
