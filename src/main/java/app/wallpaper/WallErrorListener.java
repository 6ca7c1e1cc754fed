package app.wallpaper;

import android.view.View;

/**
 * Error handler for the wallpaper list request.
 */
public class WallErrorListener implements g.b.b.p.a {

    public final WallpaperListFragment fragment;

    public WallErrorListener(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(g.b.b.t volleyError) {
        // Only hides the progress bar; the list and adapter are left as they were.
        fragment.progressBar.setVisibility(View.GONE);
    }
}
