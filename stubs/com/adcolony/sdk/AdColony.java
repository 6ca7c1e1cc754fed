// Stand-in for the AdColony ad SDK, which no registry serves: only the members the app calls.
// It keeps what it was configured with and serves no ad.
package com.adcolony.sdk;

import android.app.Activity;

public class AdColony {

    public static String appId;
    public static String[] zoneIds;

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        AdColony.appId = appId;
        AdColony.zoneIds = zoneIds;
        return true;
    }

    /** No ad is ever filled, so the listener is never called. */
    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        return false;
    }
}
