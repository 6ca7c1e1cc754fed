package app.wallpaper;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavex.sharkwallpaper.AppController;
import com.cysavex.sharkwallpaper.MainActivity;
import com.cysavex.sharkwallpaper.R;

import app.gallery.WallAdapter;
import app.model.WallItem;

import java.util.ArrayList;

/*
Fragment showing the wallpaper grid.
*/
public class WallpaperListFragment extends Fragment {

    public View rootView;
    public String category;
    public ArrayList<WallItem> wallItems;
    public Context context;
    public WallAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    @SuppressLint("ValidFragment")
    public WallpaperListFragment(String category) {
        this.category = category;

        Log.i("wallpaper", "onCreateView: " + category);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wall_fragment, container, false);
        context = rootView.getContext();

        // A new list on every view creation. WallListListener fills this same list and hands it to
        // WallAdapter.
        wallItems = new ArrayList<>();

        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new e.s.b.k());

        setHasOptionsMenu(true);

        // The host must be MainActivity; this cast and the later ones throw ClassCastException
        // otherwise.
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        ((MainActivity) f()).p().y(toolbar);

        getActionBar().m(true);

        // The title is set only for category "walls". Checking for null first keeps a null
        // category from throwing.
        if (category != null && category.equals("walls")) {
            String activityTitle = x(R.string.app_name);
            if (activityTitle != null) {
                getActionBar().r(activityTitle);
            } else {
                getActionBar().q(R.string.app_name);
            }
        }

        // The TaskDescription constructor with a color needs API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String applicationName = s().getString(R.string.app_name);
            Bitmap icon = BitmapFactory.decodeResource(s(), R.mipmap.ic_launcher);
            int red = e.g.c.a.b(k(), R.color.white);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(applicationName, icon, red);
            f().setTaskDescription(taskDescription);
        }

        final MainActivity activity = (MainActivity) f();

        if (activity.q() != null) {
            activity.q().m(true);
        }

        // The same activity goes in twice: once as MainActivity for the toggle's own field, and
        // once as Activity to the superclass.
        e.b.c.c actionBarToggle = new WallDrawerToggle(activity, activity, activity.drawerLayout, toolbar, R.string.open, R.string.close);
        activity.drawerLayout.setDrawerListener(actionBarToggle);
        actionBarToggle.f();

        activity.navigationView.setNavigationItemSelectedListener(new NavDrawerListener(activity));

        // Must be assigned before the request is queued, since both list listeners hide it.
        progressBar = rootView.findViewById(R.id.mainProgress);
        ConnectivityManager connectivityManager = (ConnectivityManager) ((MainActivity) f())
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network nothing is requested, and the progress bar stays visible.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

        if (isConnected) {

            String url = "https://catalog.example/wp/Api/wall";

            g.b.b.p.b listener = new WallListListener(this);
            g.b.b.p.a errorListener = new WallErrorListener(this);
            g.b.b.v.h_2 request = new WallListRequest(this, 1, url, listener, errorListener);

            ((g.b.b.v.d_2) AppController.getInstance().getAppComponent().e).a();

            AppController.getInstance().getAppComponent().a(request);

        }

        return rootView;
    }

    /**
     * Returns the host MainActivity's q() value, the same object used through activity.q() below.
     */
    public final e.b.c.a getActionBar() {
        return ((MainActivity) f()).q();
    }


}
