/*
 * Keeps the toolbar's drawer indicator and MainActivity's options menu in step with the navigation
 * drawer. WallpaperListFragment builds it with the same activity for both activity arguments and
 * registers it as the drawer's listener. On each open or close, the superclass updates its state,
 * the activity's menu is invalidated so it is rebuilt, and the indicator is resynced.
 */
package app.wallpaper;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cysavex.sharkwallpaper.MainActivity;

public class WallDrawerToggle extends ActionBarDrawerToggle {
    public final MainActivity activity;

    /**
     * activity is kept for invalidateOptionsMenu; hostActivity goes to the superclass.
     */
    public WallDrawerToggle(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(hostActivity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
    }

    /**
     * Mirrors onDrawerClosed(). Both rebuild the options menu for the new drawer state.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        activity.invalidateOptionsMenu();
        // syncState runs after super so that the indicator matches the drawer's final state.
        syncState();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        activity.invalidateOptionsMenu();
        syncState();
    }
}
