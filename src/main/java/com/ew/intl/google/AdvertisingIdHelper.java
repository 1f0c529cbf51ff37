/*
 * Reads the Google Play advertising ID and its limit-ad-tracking flag into a GoogleUtils.AdInfo. A
 * null context, or any exception from the advertising ID client, yields an empty ID with limit
 * tracking set to true.
 */
package com.ew.intl.google;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertisingIdHelper {
    public static GoogleUtils.AdInfo getAdInfo(Context context) {
        GoogleUtils.AdInfo adInfo;
        if (context == null) {
            adInfo = new GoogleUtils.AdInfo("", true);
        } else {
            AdvertisingIdClient.Info info = fetchAdvertisingIdInfo(context);
            if (info != null) {
                adInfo = new GoogleUtils.AdInfo(info.getId(), info.isLimitAdTrackingEnabled());
            } else {
                adInfo = new GoogleUtils.AdInfo("", true);
            }
        }
        return adInfo;
    }

    private static AdvertisingIdClient.Info fetchAdvertisingIdInfo(Context context) {
        AdvertisingIdClient.Info info = null;
        try {
            // getAdvertisingIdInfo is a blocking Play services call that throws when run on the
            // main thread; that and any other failure are caught here and turned into a null
            // result, which getAdInfo maps to the empty fallback.
            info = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
