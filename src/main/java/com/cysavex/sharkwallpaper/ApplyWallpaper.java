/*
 * Full-screen wallpaper viewer in which a ViewPager pages through the shared
 * AppSettings.wallpapers list, starting at AppSettings.currentPosition, and each page loads its
 * image by URL through Fresco. The apply, download and share buttons each check storage permission
 * first. They then start a DownloadTask for the current page's image, whose URL is
 * AppSettings.uploadUrl plus the item's image field. The task copies the image into the app's
 * Wallpapers folder on external storage, or reuses a copy already there. Depending on its action
 * string, it then opens SetWallpaperActivity, shows a toast or opens a share chooser.
 */
package com.cysavex.sharkwallpaper;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.wallpaper.MediaScanListener;
import app.wallpaper.ProgressHidingListener;
import app.config.AppSettings;
import app.wallpaper.util.WallpaperHelper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class ApplyWallpaper extends AppCompatActivity {

    public Activity activity;
    public int selectedPosition;
    public ViewPager viewPager;
    public LinearLayout downloadButton;
    public LinearLayout applyButton;
    public LinearLayout shareButton;
    public WallpaperPagerAdapter adapter;
    public WallpaperHelper wallpaperHelper;
    public int screenHeight = 0;
    public Toolbar toolbar;
    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump routes this activity's view inflation through
        // ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

    }

    @TargetApi(19)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_wallpaper);
        // The helper is built on the application context, and its context field is used below to
        // reach the window service.
        wallpaperHelper = new WallpaperHelper(getApplicationContext());

        toolbar = findViewById(R.id.toolbar_wall_details);

        // From Lollipop on, content is laid out behind the status bar, which is made transparent.
        // The toolbar gets full width and is pushed down by a fixed top margin in raw pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = 55;
            toolbar.setLayoutParams(layoutParams);
        }

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The action bar is non-null here because the toolbar was installed on the line above; the
        // up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity = this;

        // Only the height of the default display is read, in pixels, so size.x stays 0.
        Display display = ((WindowManager) wallpaperHelper.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        size.y = display.getHeight();

        screenHeight = size.y;

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.wallbg);

        downloadButton = (LinearLayout) findViewById(R.id.download);


        // AppSettings.currentPosition chooses the starting page, so it must be a valid index into
        // AppSettings.wallpapers.
        selectedPosition = AppSettings.currentPosition;

        adapter = new WallpaperPagerAdapter();
        viewPager = (ViewPager) findViewById(R.id.vp_wall_details);
        // The adapter is set before setCurrentItem because a ViewPager without an adapter ignores
        // the jump.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(selectedPosition);
        // The buttons read viewPager.getCurrentItem() at click time rather than tracking selection
        // through this listener.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        applyButton = (LinearLayout) findViewById(R.id.apply);
        applyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If the permission has to be requested, checkStoragePermission returns false and
                // this tap does nothing, so the user taps again after granting. The action "set"
                // routes onPostExecute to SetWallpaperActivity.
                if (checkStoragePermission()) {
                    new DownloadTask("set").execute(AppSettings.uploadUrl + AppSettings.wallpapers.get(viewPager.getCurrentItem()).image);
                }
            }
        });
        downloadButton = (LinearLayout) findViewById(R.id.download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkStoragePermission()) {
                    // The "save" action also picks the downloading message for the dialog and
                    // triggers a media scan of the file.
                    new DownloadTask("save").execute(AppSettings.uploadUrl + AppSettings.wallpapers.get(viewPager.getCurrentItem()).image);
                }
            }
        });
        shareButton = (LinearLayout) findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkStoragePermission()) {
                    // Shared images are downloaded first as well, because the chooser receives a
                    // FileProvider URI to the local file.
                    new DownloadTask("share").execute(AppSettings.uploadUrl + AppSettings.wallpapers.get(viewPager.getCurrentItem()).image);
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            // Request code 102 matches the one passed in checkStoragePermission. Neither branch
            // acts, so the button that asked for permission has to be pressed again.
            case 102: {
                if (grantResults.length > 0) {
                    if (grantResults[0] ==
                            PackageManager.PERMISSION_GRANTED) {
                    } else {
                    }
                }
            }
        }
    }


    /**
     * Downloads one image URL on a background thread. The action is "set", "save" or anything
     * else, which shares. doInBackground returns "1" for a fresh download, "2" when the file
     * already existed and "0" on any exception, and onPostExecute branches on that value.
     */
    public class DownloadTask extends AsyncTask<String, Void, String> {
        public URL url;
        public File downloadedFile;
        public ProgressDialog progressDialog;
        public String action;

        public DownloadTask(String action) {
            this.action = action;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on the UI thread before the background work starts and is
            // dismissed in onPostExecute.
            progressDialog = new ProgressDialog(ApplyWallpaper.this, ProgressDialog.THEME_HOLO_LIGHT);
            if (action.equals("save"))
                progressDialog.setMessage(getResources().getString(R.string.downloading_wallpaper));
            else
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... imgUrl) {

            try {
                url = new URL(imgUrl[0]);
                String path = url.getPath();
                // The file name is the last path segment, for example /uploads/shark1.jpg gives
                // shark1.jpg. Two URLs that end in the same name therefore share one local file.
                String fileName = path.substring(path.lastIndexOf('/') + 1);

                // Files go under the external storage root, then app_name, then Wallpapers. If the
                // folder cannot be made, opening the output stream throws and the task returns
                // "0".
                File root = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/Wallpapers");

                root.mkdirs();
                downloadedFile = new File(root, fileName);

                // An existing file is reused without any network call and reported as "2".
                if (!downloadedFile.exists()) {
                    // The cast needs an https URL; any other scheme throws ClassCastException,
                    // which the catch turns into "0".
                    HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    boolean complete = false;
                    // Both streams are closed however the copy ends.
                    try (InputStream input = connection.getInputStream();
                         FileOutputStream output = new FileOutputStream(downloadedFile)) {
                        byte data[] = new byte[4096];

                        int count = 0;
                        // read returns -1 at end of stream, and each chunk of up to 4096 bytes is
                        // written as soon as it arrives.
                        while ((count = input.read(data)) != -1) {
                            // allow canceling
                            if (isCancelled()) {
                                // Returning here leaves complete false, so the partial file is
                                // removed on the way out. A cancelled task gets onCancelled rather
                                // than onPostExecute.
                                return null;
                            }
                            output.write(data, 0, count);
                        }

                        output.flush();
                        complete = true;
                    } finally {
                        // A partial file would later be taken for a finished download.
                        if (!complete)
                            downloadedFile.delete();
                    }

                    if (action.equals("save")) {
                        // Only saved images go to the media scanner, so they are indexed for
                        // gallery apps; the scan runs asynchronously and reports to
                        // MediaScanListener.
                        MediaScannerConnection.scanFile(ApplyWallpaper.this, new String[]{downloadedFile.getAbsolutePath()}, null, new MediaScanListener(this));
                    }
                    return "1";
                } else
                    return "2";
            } catch (Exception e) {
                // Any exception from the URL, the connection or the file ends here as "0", after
                // the finally above has already run.
                e.printStackTrace();
                return "0";
            }
        }

        @Override
        public void onPostExecute(String result) {
            // Both "1" and "2" mean downloadedFile names a usable local file.
            if (result.equals("1") || result.equals("2")) {
                switch (action) {
                    case "set":
                        // The file URI is handed over through the static AppSettings.wallpaperUri,
                        // so it is set before SetWallpaperActivity starts.
                        AppSettings.wallpaperUri = Uri.fromFile(downloadedFile);
                        Intent i = new Intent(ApplyWallpaper.this, SetWallpaperActivity.class);
                        startActivity(i);
                        break;
                    case "save":
                        // "2" means the file was already on disk, which gets a different message
                        // than a fresh save.
                        if (result.equals("2"))
                            Toast.makeText(activity, getString(R.string.wall_ready), Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(activity, getString(R.string.wall_saved), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        // Create an ACTION_SEND Intent
                        Uri uri = FileProvider.getUriForFile(ApplyWallpaper.this, "com.cysavex.sharkwallpaper.provider", new File(downloadedFile.getAbsolutePath()));
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.slogan_download) + "\n" + getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + getPackageName());
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setType("image/jpeg");
                        // The read grant lets the app chosen in the chooser open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Launch sharing dialog for image
                        startActivity(Intent.createChooser(intent, "send"));
                        progressDialog.dismiss();
                        break;
                }
            } else {
                Toast.makeText(activity, getString(R.string.wall_tryagain), Toast.LENGTH_SHORT).show();
            }
            // Reached on every path, including failure.
            progressDialog.dismiss();
        }
    }


    /**
     * Returns true when writing to external storage is allowed right now. Below Android 6.0 the
     * permission is granted at install, so res becomes true. From 6.0 on, a missing grant starts
     * the system request with code 102 and returns false.
     */
    public Boolean checkStoragePermission() {
        Boolean res = false;
        if (ContextCompat.checkSelfPermission(ApplyWallpaper.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            res = true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
            } else {
                // runtime permissions do not exist before Android 6.0
                res = true;
            }
        }
        return res;
    }


    /**
     * Builds one page view per wallpaper on demand; the ViewPager calls destroyItem for pages it
     * no longer keeps.
     */
    public class WallpaperPagerAdapter extends PagerAdapter {
        public LayoutInflater inflater;

        public WallpaperPagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            // The shared list is read on every call, so the page count follows
            // AppSettings.wallpapers as it stands.
            return AppSettings.wallpapers.size();
        }

        /**
         * Each page loads the full image with Fresco; its spinner goes once the image is set or
         * fails.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = inflater.inflate(R.layout.wallpaper_page, container, false);
            CircularProgressBar progressBar = page.findViewById(R.id.wall_progress);
            SimpleDraweeView image = page.findViewById(R.id.wall_image);
            // The URL is built the same way as in the button handlers, so a page and its download
            // point at the same image.
            image.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(AppSettings.uploadUrl + AppSettings.wallpapers.get(position).image)
                    .setControllerListener(new ProgressHidingListener(this, progressBar))
                    .build());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object page) {
            container.removeView((View) page);
        }

        @Override
        public boolean isViewFromObject(View view, Object page) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == page;
        }

    }
}
