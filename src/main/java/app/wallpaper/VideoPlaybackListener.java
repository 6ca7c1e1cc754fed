/*
 * AppLovin video playback callback. Start and end events, including percentViewed and
 * fullyWatched, cause no action, and the SetWallpaperActivity passed in is not kept.
 */
package app.wallpaper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.cysavex.sharkwallpaper.SetWallpaperActivity;

public class VideoPlaybackListener implements AppLovinAdVideoPlaybackListener {

    public VideoPlaybackListener(SetWallpaperActivity setWallpaperActivity) {
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {

    }
}
