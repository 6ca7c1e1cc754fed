/*
 * Item handler for MainActivity's navigation drawer. It returns false for every item, which
 * NavigationView treats as not handled, so the tapped item is not shown as selected.
 */
package app.wallpaper;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;
import com.cysavex.sharkwallpaper.MainActivity;

public class NavDrawerListener implements NavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    public NavDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }
}
