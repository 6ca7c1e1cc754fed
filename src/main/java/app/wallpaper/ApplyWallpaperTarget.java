package app.wallpaper;

import com.cysavex.sharkwallpaper.ApplyWallpaper;

/**
 * Callback bound to the wallpaper pager adapter.
 */
public class ApplyWallpaperTarget {

    /**
     * Only stores the pager adapter; no methods are overridden here.
     */
    public final ApplyWallpaper.WallpaperPagerAdapter target;

    public ApplyWallpaperTarget(ApplyWallpaper.WallpaperPagerAdapter target) {
        this.target = target;
    }
}
