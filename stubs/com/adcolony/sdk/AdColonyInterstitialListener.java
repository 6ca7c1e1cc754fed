// Stand-in for the AdColony ad SDK's interstitial listener: only the callback the app overrides.
package com.adcolony.sdk;

public abstract class AdColonyInterstitialListener {

    public void onExpiring(AdColonyInterstitial ad) {
    }
}
