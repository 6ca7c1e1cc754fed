package app.wallpaper;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.cysavex.sharkwallpaper.ApplyWallpaper;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * A simple ControllerListener that hides the progress bar after the image finishes loading,
 * regardless of whether or not the request succeeded.
 */
public class ProgressHidingListener extends BaseControllerListener<ImageInfo> {
    public final CircularProgressBar progressBar;
    /**
     * The target argument is not kept; only the bar is stored.
     */
    public ProgressHidingListener(ApplyWallpaper.WallpaperPagerAdapter target, CircularProgressBar progressBar) {
        super();
        this.progressBar = progressBar;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        progressBar.setVisibility(View.GONE);

    }
}
