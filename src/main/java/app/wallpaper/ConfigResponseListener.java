/*
 * Parses the configuration reply and stores its ad identifiers in static AppSettings fields. The
 * reply must be a JSON object whose pesan equals sukses, ignoring case; any other value changes
 * nothing. Each element of data sets appId and zoneId in turn, so with several elements the last
 * one wins.
 */
package app.wallpaper;

import com.cysavex.sharkwallpaper.MainActivity;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppSettings;

public class ConfigResponseListener implements Response.Listener<String> {

    public ConfigResponseListener(MainActivity mainActivity) {
    }

    @Override
    public void onResponse(final String response) {

        try {
            JSONObject jsonObj = new JSONObject(response);
            String pesan = jsonObj.getString("pesan");
            if (pesan.equalsIgnoreCase("sukses")) {

                JSONArray data = jsonObj.getJSONArray("data");

                for (int i = 0; i < data.length(); i++) {

                    JSONObject obj = data.getJSONObject(i);

                    // The value is discarded, but getString throws JSONException when nama_app is
                    // missing. That skips this element and all later ones, while values set by
                    // earlier elements stay.
                    obj.getString("nama_app");

                    AppSettings.appId = obj.getString("id_app");

                    AppSettings.zoneId = obj.getString("id_zone");

                }

            }

        } catch (JSONException e) {
            // Malformed JSON or a missing key is only logged, and the existing settings are kept.
            e.printStackTrace();
        }
    }
}
