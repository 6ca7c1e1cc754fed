/*
 * Volley error callback for MainActivity requests. A failure leaves no trace, because neither the
 * activity nor the error is stored or logged.
 */
package app.wallpaper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.cysavex.sharkwallpaper.MainActivity;

/**
 * A listener that ignores any errors.
 */
public class SilentErrorListener implements Response.ErrorListener {
    public SilentErrorListener(MainActivity mainActivity) {

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
