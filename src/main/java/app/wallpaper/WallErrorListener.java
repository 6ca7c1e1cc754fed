/*
 * Handles a failed wallpaper list request by hiding the fragment's progress bar. No adapter is
 * installed and the error is not shown to the user.
 */
package app.wallpaper;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error handler for the wallpaper list request.
 */
public class WallErrorListener implements Response.ErrorListener {

    public final WallpaperListFragment fragment;

    public WallErrorListener(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
