package app.wallpaper;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cysavex.sharkwallpaper.MainActivity;

public class WallDrawerToggle extends e.b.c.c {
    public final MainActivity activity;

    /**
     * activity is kept for invalidateOptionsMenu; activity1 goes to the superclass.
     */
    public WallDrawerToggle(MainActivity activity, Activity activity1, DrawerLayout drawerLayout, Toolbar toolbar, int string, int string1) {
        super(activity1, drawerLayout, toolbar, string, string1);
        this.activity = activity;
    }

    /**
     * Mirrors d() with 1.0f instead of 0.0f. Both rebuild the options menu for the new drawer
     * state.
     */
    @Override
    public void b(View drawerView) {
        e(1.0f);
        if (e_4) a.a(g);
        activity.invalidateOptionsMenu();
        f();
    }

    @Override
    public void d(View drawerView) {
        e(0.0f);
        if (e_4) a.a(f);
        activity.invalidateOptionsMenu();
        f();
    }
}
