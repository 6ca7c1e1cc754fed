/*
 * Keeps an AdColony interstitial available for SetWallpaperActivity. When a loaded interstitial
 * expires, a replacement is requested for AppSettings.zoneId with the activity's adOptions.
 */
package app.wallpaper;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.cysavex.sharkwallpaper.SetWallpaperActivity;

import app.config.AppSettings;

public class AdShowListener extends AdColonyInterstitialListener {

    public final SetWallpaperActivity activity;

    public AdShowListener(SetWallpaperActivity activity) {
        this.activity = activity;
    }

    // requests another ad for the configured zone
    @Override
    public void onExpiring(AdColonyInterstitial ad) {
        // Passing this as the listener means the replacement's own expiry starts the same request
        // again.
        AdColony.requestInterstitial(AppSettings.zoneId, this, activity.adOptions);
    }
}
