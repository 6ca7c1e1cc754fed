/*
 * Receives AppLovin ad-load results. A received ad and a failure code are both accepted without
 * action, and the activity is not kept.
 */
package app.wallpaper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.cysavex.sharkwallpaper.SetWallpaperActivity;

public class AdLoadListener implements AppLovinAdLoadListener {

    public AdLoadListener(SetWallpaperActivity setWallpaperActivity) {
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {

    }

    @Override
    public void failedToReceiveAd(int errorCode) {

    }
}
