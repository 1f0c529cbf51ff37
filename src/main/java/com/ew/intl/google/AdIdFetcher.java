/*
 * Reads the advertising ID and limit-ad-tracking flag through the Play services identifier client,
 * and turns a null context or any failure into an empty ID with tracking limited, so callers
 * always receive a non-null result.
 */
package com.ew.intl.google;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdIdFetcher {
    public static GoogleUtils.AdIdInfo fetchAdIdInfo(Context context) {
        if (context == null) {
            return new GoogleUtils.AdIdInfo("", true);
        }
        AdvertisingIdClient.Info adIdInfo = getAdvertisingIdInfo(context);
        if (adIdInfo != null) {
            return new GoogleUtils.AdIdInfo(adIdInfo.getId(), adIdInfo.isLimitAdTrackingEnabled());
        } else {
            return new GoogleUtils.AdIdInfo("", true);
        }
    }

    private static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        AdvertisingIdClient.Info adInfo = null;
        try {
            // Uses the application context; any exception is printed and leaves adInfo null, which
            // fetchAdIdInfo maps to an empty, limited result.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adInfo;
    }
}
