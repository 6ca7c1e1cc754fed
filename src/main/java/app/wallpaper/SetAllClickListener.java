/*
 * Button handler that creates a new SetWallpaperTask inner object on the given activity, passing
 * null to its constructor, and executes it with the target "all".
 */
package app.wallpaper;

import android.view.View;

import com.cysavex.sharkwallpaper.SetWallpaperActivity;

/**
 * Starts the set-wallpaper task for all screens.
 */
public class SetAllClickListener implements View.OnClickListener {

    public final SetWallpaperActivity activity;

    public SetAllClickListener(SetWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.new SetWallpaperTask(null).execute("all");
    }
}
