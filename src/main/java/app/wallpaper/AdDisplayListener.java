/*
 * Listens to AppLovin ad display events for a SetWallpaperActivity. Showing an ad triggers
 * nothing. When the ad is hidden, the activity is finished.
 */
package app.wallpaper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.cysavex.sharkwallpaper.SetWallpaperActivity;

public class AdDisplayListener implements AppLovinAdDisplayListener {

    public final SetWallpaperActivity activity;

    public AdDisplayListener(SetWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {

    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        activity.finish();
    }
}
