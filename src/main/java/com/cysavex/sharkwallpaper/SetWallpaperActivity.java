/*
 * Shows the downloaded wallpaper from AppSettings.wallpaperUri and hands this activity to the
 * three set-buttons' listeners and to the interstitial's listeners. SetWallpaperTask sets the file
 * off the main thread, toasts the outcome and, only on success, shows the interstitial made in
 * onCreate. AdColony is configured with the ad ids that the config answer stored in AppSettings.
 */
package com.cysavex.sharkwallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinSdk;
import com.bumptech.glide.Glide;

import app.config.AppSettings;
import app.wallpaper.AdClickListener;
import app.wallpaper.AdDisplayListener;
import app.wallpaper.AdLoadListener;
import app.wallpaper.AdShowListener;
import app.wallpaper.SetAllClickListener;
import app.wallpaper.SetHomeClickListener;
import app.wallpaper.SetLockClickListener;
import app.wallpaper.VideoPlaybackListener;

import java.io.InputStream;

/**
 * Shows the downloaded wallpaper (AppSettings.wallpaperUri) and sets it on the home screen, the
 * lock screen or both.
 */
public class SetWallpaperActivity extends AppCompatActivity {

    /**
     * Made once per activity and passed unchanged to the interstitial request.
     */
    public AdColonyAdOptions adOptions = new AdColonyAdOptions();
    /**
     * Public and not final so that it can be replaced; it must be set before a task's
     * onPostExecute reaches show().
     */
    public AppLovinInterstitialAdDialog interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);
        // Glide loads the image asynchronously, so onCreate does not wait for the file.
        Glide.with(this).load(AppSettings.wallpaperUri).into((ImageView) findViewById(R.id.set_wallpaper_image));

        findViewById(R.id.set_home).setOnClickListener(new SetHomeClickListener(this));
        findViewById(R.id.set_lock).setOnClickListener(new SetLockClickListener(this));
        findViewById(R.id.set_all).setOnClickListener(new SetAllClickListener(this));

        // Each listener gets this activity so it can act on this screen.
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        interstitialAd.setAdLoadListener(new AdLoadListener(this));
        interstitialAd.setAdDisplayListener(new AdDisplayListener(this));
        interstitialAd.setAdClickListener(new AdClickListener(this));
        interstitialAd.setAdVideoPlaybackListener(new VideoPlaybackListener(this));

        // The ids are read as they stand at this moment; a config answer that arrives later does
        // not reach this screen.
        AdColony.configure(this, AppSettings.appId, AppSettings.zoneId);
        AdColony.requestInterstitial(AppSettings.zoneId, new AdShowListener(this), adOptions);
    }

    /**
     * Sets the file for "home", "lock" or "all" screens, says so, then shows the interstitial.
     */
    public class SetWallpaperTask extends AsyncTask<String, Void, Boolean> {

        /**
         * The argument is not kept.
         */
        public SetWallpaperTask(Context context) {
        }

        @Override
        public Boolean doInBackground(String... screens) {
            // Starts from both flags, so any argument other than "home" or "lock" (for example
            // "all") sets both screens.
            int which = WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
            if (screens[0].equals("home"))
                which = WallpaperManager.FLAG_SYSTEM;
            else if (screens[0].equals("lock"))
                which = WallpaperManager.FLAG_LOCK;
            // try-with-resources closes the stream. Any exception, such as a file that no longer
            // exists, is turned into false rather than crashing the task.
            try (InputStream input = getContentResolver().openInputStream(AppSettings.wallpaperUri)) {
                // The null crop rectangle uses the whole image, and true allows the wallpaper to
                // be backed up.
                WallpaperManager.getInstance(SetWallpaperActivity.this).setStream(input, null, true, which);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Runs on the main thread once doInBackground returns, so the toast and the ad come after
         * the wallpaper is set.
         */
        @Override
        public void onPostExecute(Boolean set) {
            Toast.makeText(SetWallpaperActivity.this, set ? R.string.wallpaper_set : R.string.wall_tryagain, Toast.LENGTH_SHORT).show();
            if (set)
                interstitialAd.show();
        }
    }
}
