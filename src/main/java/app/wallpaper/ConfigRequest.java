/*
 * Volley string request for the app configuration. It sends a fixed data_key header and a nama_app
 * form parameter taken from the app_name string resource. The result goes to the listeners the
 * caller passes in. Volley calls getHeaders and getParams while it performs the request, so the
 * activity must still be usable at that point. Volley reads getParams only for requests that send
 * a body, such as POST.
 */
package app.wallpaper;

import com.cysavex.sharkwallpaper.MainActivity;
import com.cysavex.sharkwallpaper.R;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Request for the app configuration.
 */
public class ConfigRequest extends StringRequest {

    public final MainActivity activity;

    /**
     * The activity is kept only to read the app name string in getParams().
     */
    public ConfigRequest(MainActivity mainActivity, int method, String configUrl, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, configUrl, responseListener, errorListener);
        this.activity = mainActivity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> param = new HashMap<>();
        // Sends the same header name and value as WallListRequest.
        param.put("data_key", "YOUR_DATA_KEY");
        return param;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("nama_app", activity.getString(R.string.app_name));
        return params;
    }
}
