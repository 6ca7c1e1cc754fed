/*
 * Turns the wallpaper list reply into grid content. If pesan equals sukses (ignoring case), it
 * adds one WallItem per data element using its image field. When at least one item was added, it
 * hides the progress bar and installs a new WallAdapter. A non-sukses reply or an empty data array
 * leaves the progress bar visible; a JSON error hides it.
 */
package app.wallpaper;

import android.view.View;

import app.gallery.WallAdapter;
import app.model.WallItem;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response listener for the wallpaper list request.
 */
public class WallListListener implements Response.Listener<String> {

    public final WallpaperListFragment fragment;

    public WallListListener(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final String response) {
        // The list is cleared before parsing so a repeated reply replaces the items rather than
        // adding to them. Items added before a JSON error stay in the list.
        fragment.wallItems.clear();
        try {
            JSONObject jsonObj = new JSONObject(response);
            String pesan = jsonObj.getString("pesan");
            if (pesan.equalsIgnoreCase("sukses")) {

                JSONArray data = jsonObj.getJSONArray("data");

                for (int i = 0; i < data.length(); i++) {
                    WallItem item = new WallItem();
                    JSONObject obj = data.getJSONObject(i);

                    // The value is discarded, but a missing id throws and ends parsing at this
                    // element.
                    obj.getString("id");
                    item.image = obj.getString("image");

                    fragment.wallItems.add(item);
                }

                if (fragment.wallItems.size() > 0) {
                    fragment.progressBar.setVisibility(View.GONE);
                    // The adapter receives the fragment's own list object rather than a copy.
                    fragment.adapter = new WallAdapter(fragment.wallItems, fragment.getActivity());
                    fragment.recyclerView.setAdapter(fragment.adapter);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
