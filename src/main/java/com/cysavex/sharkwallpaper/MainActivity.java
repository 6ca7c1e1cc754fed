/*
 * Main screen that shows the wallpaper list fragment inside a navigation drawer layout. Each time
 * the activity is created, it posts a config request through the app-wide Volley queue. Fragment
 * swaps go through replaceFragment, which sets fade animations and can record the swap on the back
 * stack.
 */
package com.cysavex.sharkwallpaper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.google.android.material.navigation.NavigationView;

import app.wallpaper.ConfigRequest;
import app.wallpaper.ConfigResponseListener;
import app.wallpaper.SilentErrorListener;
import app.wallpaper.WallpaperListFragment;

public class MainActivity extends AppCompatActivity {
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The first fragment is not added to the back stack, so Back from the list leaves the
        // activity. After a rotation the fragment manager has already restored it.
        if (savedInstanceState == null)
            replaceFragment(new WallpaperListFragment("walls"), false);
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawerlayout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        String url = "https://api.example/wp/Api/iklan";

        Request<String> configRequest = new ConfigRequest(this, Request.Method.POST, url,
                new ConfigResponseListener(MainActivity.this),
                new SilentErrorListener(MainActivity.this));
        // Clearing the cache empties it for every request on the shared queue, not just this one.
        AppController.getInstance().getRequestQueue().getCache().clear();
        // The tag lets requests from this screen be cancelled together with
        // cancelAll(AppController.TAG).
        configRequest.setTag(AppController.TAG);
        AppController.getInstance().getRequestQueue().add(configRequest);
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction;
        // Both branches begin the transaction the same way; they differ only in whether the swap
        // is recorded on the back stack.
        if (!addToBackStack){
            transaction = getSupportFragmentManager().beginTransaction();
        } else {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
        }
        // Custom animations apply only to operations added after this call, so it comes before
        // replace. The zeros mean no animation when the back stack is popped.
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0);
        transaction.replace(R.id.fragment_holder, fragment, null);
        transaction.commit();
    }
}
