package app.wallpaper;

import com.cysavex.sharkwallpaper.SetWallpaperActivity;

import app.config.AppSettings;

public class AdShowListener extends g.a.a.m {

    public final SetWallpaperActivity activity;

    public AdShowListener(SetWallpaperActivity activity) {
        this.activity = activity;
    }

    // requests another ad for the configured zone
    @Override
    public void a(g.a.a.l ad) {
        // zoneId comes from the config response; until that arrives it holds AppSettings' initial
        // value.
        g.a.a.a.e(AppSettings.zoneId, this, activity.adOptions);
    }
}
