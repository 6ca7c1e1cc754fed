// Stand-in for the AdColony ad SDK's ad options: the app only creates and passes them on.
package com.adcolony.sdk;

public class AdColonyAdOptions {
}
