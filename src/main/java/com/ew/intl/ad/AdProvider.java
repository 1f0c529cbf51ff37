/*
 * Contract that each ad backend meets so AdManager can forward activity lifecycle events, run init
 * with a completion callback, and load rewarded or interstitial ads. Load results come back
 * through the listener in each config object. GDPR consent is handled through an entry-point check
 * plus a dialog call.
 */
package com.ew.intl.ad;

import android.app.Activity;
import android.content.Context;

import com.ew.intl.ad.open.IyaInterstitialAdConfig;
import com.ew.intl.ad.open.IyaRewardedAdConfig;
import com.ew.intl.open.SimpleCallback;

public interface AdProvider {
    void onAppCreate(Context app);

    void init(Activity context, boolean debuggable, SimpleCallback<Void> initCompleted);

    void onDestroy(Activity context);

    void onPause(Activity context);

    void onRestart(Activity context);

    void onResume(Activity context);

    void onStart(Activity context);

    void onStop(Activity context);

    void showDebugView(Activity context);

    void onCreate(Activity activity);

    void loadRewardedVideo(Activity activity, IyaRewardedAdConfig config);

    void loadInterstitialVideo(Activity activity, IyaInterstitialAdConfig config);

    void onBackPressed(Activity context);

    /**
     * Whether a GDPR consent entry point should be offered; showGDPRDialog is the matching action.
     */
    boolean shouldShowGdprEntrance();

    void showGDPRDialog(Activity activity, SimpleCallback<Void> callback);
}
