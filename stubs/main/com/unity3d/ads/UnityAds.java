// Stand-in for Unity Ads: no ad service can be reached here, so initialization fails.
package com.unity3d.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    private UnityAds() {
    }

    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationFailed(
                    UnityAdsInitializationError.INTERNAL_ERROR,
                    "Unity Ads can't be reached here (game " + gameId + ")"));
        }
    }

    public enum UnityAdsInitializationError {
        INTERNAL_ERROR
    }
}
