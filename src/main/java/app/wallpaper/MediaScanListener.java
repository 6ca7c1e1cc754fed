/*
 * Passed to the media scanner for a DownloadTask. The constructor keeps no reference to the task,
 * and the reported path and URI are not used.
 */
package app.wallpaper;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.cysavex.sharkwallpaper.ApplyWallpaper;

/**
 * Ignores the result of a media scan.
 */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener(ApplyWallpaper.DownloadTask task) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
