// Stand-in for AppsFlyer ad revenue's AppsFlyerAdNetworkEventType: the kinds of ad shown.
package com.appsflyer.adrevenue.adnetworks;

public enum AppsFlyerAdNetworkEventType {
    BANNER, INTERSTITIAL, REWARDED
}
