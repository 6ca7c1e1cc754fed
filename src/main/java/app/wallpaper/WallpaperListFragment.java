/*
 * Builds the wallpaper grid screen inside MainActivity and starts loading its content.
 * onCreateView inflates the layout and sets up a two-column RecyclerView. It installs the
 * fragment's toolbar as the activity's action bar and wires the activity's drawer and navigation
 * view. Only when a network is connected does it clear the shared Volley cache and queue a POST
 * for the list. WallListListener and WallErrorListener then update wallItems, adapter,
 * recyclerView and progressBar, which is why those fields are public and are assigned before the
 * request is queued.
 */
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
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
    /**
     * A new list is created in each onCreateView, and the adapter later shares this list object.
     */
    public ArrayList<WallItem> wallItems;
    public Context context;
    /**
     * Stays null until a sukses reply with at least one item arrives.
     */
    public WallAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Hidden by either listener. When no network is connected, no request is sent and the bar
     * stays visible.
     */
    public ProgressBar progressBar;

    /** The fragment manager recreates the fragment with this; the category is in its arguments. */
    public WallpaperListFragment() {
    }

    /**
     * The category is also stored in the arguments Bundle, so onCreateView can read it back after
     * the fragment manager recreates the fragment.
     */
    @SuppressLint("ValidFragment")
    public WallpaperListFragment(String category) {
        this.category = category;
        Bundle arguments = new Bundle();
        arguments.putString("category", category);
        setArguments(arguments);

        Log.i("wallpaper", "onCreateView: " + category);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments to be set: a fragment built with the no-argument constructor and no
        // setArguments call would get null here.
        category = getArguments().getString("category");
        rootView = inflater.inflate(R.layout.wall_fragment, container, false);
        context = rootView.getContext();

        wallItems = new ArrayList<>();

        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Tells RecyclerView that changes to its items do not change its own size, so it can skip
        // relayout on updates.
        recyclerView.setHasFixedSize(true);

        // The span count of 2 puts two thumbnails on each row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Registers the fragment to take part in the options menu.
        setHasOptionsMenu(true);

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        ((MainActivity) getActivity()).getDelegate().setSupportActionBar(toolbar);

        // getActionBar reads back the toolbar installed just above, so this call must come after
        // setSupportActionBar.
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // The title is set only for the walls category; the null check keeps other or missing
        // categories from failing here.
        if (category != null && category.equals("walls")) {
            String activityTitle = getString(R.string.app_name);
            if (activityTitle != null) {
                getActionBar().setTitle(activityTitle);
            } else {
                getActionBar().setTitle(R.string.app_name);
            }
        }

        // This TaskDescription constructor, taking a label, icon bitmap and colour, exists only
        // from Lollipop on. It sets how the task appears in the recent-apps list.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String applicationName = getResources().getString(R.string.app_name);
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            int color = ContextCompat.getColor(getContext(), R.color.white);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(applicationName, icon, color);
            getActivity().setTaskDescription(taskDescription);
        }

        // The cast requires the host activity to be a MainActivity that exposes drawerLayout and
        // navigationView.
        final MainActivity activity = (MainActivity) getActivity();

        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ActionBarDrawerToggle actionBarToggle = new WallDrawerToggle(activity, activity, activity.drawerLayout, toolbar, R.string.open, R.string.close);
        // setDrawerListener replaces any earlier listener, so recreating the fragment swaps in a
        // new toggle rather than adding a second one.
        activity.drawerLayout.setDrawerListener(actionBarToggle);
        // Aligns the indicator with the drawer's current open or closed state before any drawer
        // event has happened.
        actionBarToggle.syncState();

        activity.navigationView.setNavigationItemSelectedListener(new NavDrawerListener(activity));

        progressBar = rootView.findViewById(R.id.mainProgress);
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts a network that is still connecting as connected. If no active network exists, the
        // request below is skipped.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

        if (isConnected) {

            String url = "https://catalog.example/wp/Api/wall";

            Response.Listener<String> listener = new WallListListener(this);
            Response.ErrorListener errorListener = new WallErrorListener(this);
            StringRequest request = new WallListRequest(this, Request.Method.POST, url, listener, errorListener);

            // Clearing the queue's cache drops every cached response, not only this URL's, so the
            // list is fetched from the network.
            AppController.getInstance().getRequestQueue().getCache().clear();

            AppController.getInstance().getRequestQueue().add(request);

        }

        return rootView;
    }

    /**
     * Returns the host MainActivity's getSupportActionBar(), the same object used through
     * activity.getSupportActionBar() above.
     */
    public final ActionBar getActionBar() {
        // The cast requires a MainActivity host. The result is whatever action bar that activity
        // currently has, which may be null before setSupportActionBar runs.
        return ((MainActivity) getActivity()).getSupportActionBar();
    }


}
