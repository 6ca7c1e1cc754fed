// Stand-in for the AdColony ad SDK's interstitial ad: the app only names the type.
package com.adcolony.sdk;

public class AdColonyInterstitial {
}
