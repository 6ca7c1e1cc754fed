/*
 * Application subclass that installs multidex, starts Fresco and the AppLovin SDK, and publishes
 * itself through a static instance. Callers reach one lazily built Volley request queue through
 * that instance.
 */
package com.cysavex.sharkwallpaper;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.drawee.backends.pipeline.Fresco;

public class AppController extends Application {
    public static final String TAG = AppController.class.getSimpleName();
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can be loaded once
        // onCreate runs.
        MultiDex.install(this);

    }

    public RequestQueue requestQueue;
    public static AppController instance;

    public AppController() {
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (this.requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return this.requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment runs.
        instance = this;
        Fresco.initialize(this);
        AppLovinSdk.getInstance(this);
    }


}
