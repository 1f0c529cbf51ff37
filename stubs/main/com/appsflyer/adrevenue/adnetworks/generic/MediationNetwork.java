// Stand-in for AppsFlyer ad revenue's MediationNetwork: the ad mediation platforms.
package com.appsflyer.adrevenue.adnetworks.generic;

public enum MediationNetwork {
    applovinmax, googleadmob
}
