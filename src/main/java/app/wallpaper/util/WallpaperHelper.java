package app.wallpaper.util;

import android.content.Context;

/**
 * Holds the application context that the wallpaper screen reads its display from.
 */
public class WallpaperHelper {

    public final Context context;

    public WallpaperHelper(Context context) {
        this.context = context;
    }
}
