/*
 * Receives AppLovin ad-click events. A click causes no action, and the constructor does not store
 * the activity.
 */
package app.wallpaper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.cysavex.sharkwallpaper.SetWallpaperActivity;

public class AdClickListener implements AppLovinAdClickListener {

    public AdClickListener(SetWallpaperActivity setWallpaperActivity) {

    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {

    }
}
