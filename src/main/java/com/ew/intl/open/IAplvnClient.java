/*
 * Declares ad client operations, each taking the current Activity: onCreate and init for setup,
 * interstitial and rewarded video loading from config objects, a debug view and a GDPR dialog.
 */
package com.ew.intl.open;

import android.app.Activity;

import com.ew.intl.ad.open.IyaInterstitialAdConfig;
import com.ew.intl.ad.open.IyaRewardedAdConfig;

public interface IAplvnClient {

    void onCreate(Activity activity);

    /**
     * Completion is reported through a SimpleCallback carrying no value, so nothing is returned to
     * the caller.
     */
    void init(Activity activity, boolean isDebug, SimpleCallback<Void> callback);

    void loadInterstitialVideo(Activity activity, IyaInterstitialAdConfig config);

    void loadRewardedVideo(Activity activity, IyaRewardedAdConfig config);

    void showDebugView(Activity activity);

    void showGDPRDialog(Activity activity, SimpleCallback<Void> callback);
}
