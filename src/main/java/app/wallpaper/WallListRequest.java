/*
 * Volley string request for the wallpaper list. Every request carries the data_key header and the
 * form parameter cid set to "19", regardless of the fragment's category. The reply goes to the
 * listeners the caller passes in.
 */
package app.wallpaper;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class WallListRequest extends StringRequest {
    /**
     * fragment is not kept; method, url and both listeners go to the superclass.
     */
    public WallListRequest(WallpaperListFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> param = new HashMap<>();
        param.put("data_key", "YOUR_DATA_KEY");
        return param;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        // The value is fixed, so fragments with different categories request the same list.
        params.put("cid", "19");
        return params;
    }
}
