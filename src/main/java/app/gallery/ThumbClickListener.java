/*
 * Handles a tap on one grid thumbnail by counting the click and copying the adapter's whole item
 * list, with the tapped position, into static AppSettings fields. It then opens ApplyWallpaper
 * with a scale-up animation that starts from the tapped view. The intent carries no extras, so the
 * list and position reach the next screen only through those shared fields.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cysavex.sharkwallpaper.ApplyWallpaper;

import app.config.AppSettings;

/**
 * Click handler for a thumbnail grid item.
 */
public class ThumbClickListener implements View.OnClickListener {

    public final WallAdapter adapter;
    public final int position;

    public ThumbClickListener(WallAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {

        AppSettings.clickCount++;

        // The list is cleared before addAll so that it holds exactly this adapter's items and is
        // not appended to a previous selection.
        AppSettings.wallpapers.clear();
        AppSettings.wallpapers.addAll(adapter.items);
        AppSettings.currentPosition = position;

        Context context = adapter.context;
        Intent intent = new Intent(adapter.context, ApplyWallpaper.class);
        ActivityOptions options = ActivityOptions.makeScaleUpAnimation(view, (int) view.getX(), (int) view.getY(), view.getWidth(), view.getHeight());
        context.startActivity(intent, options.toBundle());
    }
}
