// Stand-in for AppsFlyer's ad revenue connector: records and logs each ad revenue it is given.
package com.appsflyer.adrevenue;

import android.app.Application;
import android.util.Log;

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Map;

public class AppsFlyerAdRevenue {
    private static final String TAG = "AppsFlyerAdRevenue";

    /** Every ad revenue so far, as "network mediation revenue currency {params}". */
    public static final List<String> recorded = Collections.synchronizedList(new ArrayList<>());

    private AppsFlyerAdRevenue() {
    }

    public static void initialize(AppsFlyerAdRevenue adRevenue) {
        Log.i(TAG, "initialize");
    }

    public static void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork, Currency currency,
                                    Double revenue, Map<String, String> additionalParameters) {
        String line = monetizationNetwork + " " + mediationNetwork + " " + revenue + " " + currency + " " + additionalParameters;
        recorded.add(line);
        Log.i(TAG, "logAdRevenue: " + line);
    }

    public static class Builder {
        public Builder(Application application) {
        }

        public AppsFlyerAdRevenue build() {
            return new AppsFlyerAdRevenue();
        }
    }
}
