package app.wallpaper;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.cysavex.sharkwallpaper.ApplyWallpaper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * A simple ControllerListener that hides the progress bar after the image finishes loading,
 * regardless of whether or not the request succeeded.
 */
public class ProgressHidingListener extends g.f.g.d.e_2 {
    public final CircularProgressBar progressBar;
    /**
     * The target argument is not kept; only the bar is stored.
     */
    public ProgressHidingListener(ApplyWallpaper.WallpaperPagerAdapter target, CircularProgressBar progressBar) {
        super();
        this.progressBar = progressBar;
    }

    @Override
    public void f(String id, Throwable throwable) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void c(String id, Object imageInfo, Animatable animatable) {
        // imageInfo must be a g.f.j.j.g_2, or the cast throws before the bar is hidden.
        g.f.j.j.g_2 i = (g.f.j.j.g_2) imageInfo;
        progressBar.setVisibility(View.GONE);

    }
}
