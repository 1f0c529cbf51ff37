/*
 * Declares the ad client contract: initialise with a GDPR test flag and a callback, check for and
 * show the GDPR consent entry and dialog, open a debug view, and load rewarded or interstitial ads
 * from their configs.
 */
package com.ew.intl.open;

import android.app.Activity;

import com.ew.intl.ad.open.IyaInterstitialAdConfig;
import com.ew.intl.ad.open.IyaRewardedAdConfig;

public interface IAdMobClient {

    void init(Activity activity, boolean enableAgdprTest, SimpleCallback<Void> callback);

    boolean shouldShowGdprEntrance();

    void showGDPRDialog(Activity activity, SimpleCallback<Void> callback);

    void showDebugView(Activity activity);

    void loadRewardedVideo(Activity activity, IyaRewardedAdConfig config);

    void loadInterstitialVideo(Activity activity, IyaInterstitialAdConfig config);
}
