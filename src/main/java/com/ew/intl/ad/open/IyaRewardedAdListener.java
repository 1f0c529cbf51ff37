/*
 * Callbacks for a rewarded ad's lifecycle: loading, display failure, click, and completion with
 * its reward result.
 */
package com.ew.intl.ad.open;

public interface IyaRewardedAdListener {

    void onAdClicked(IyaRewardedAd ad);

    void onAdDisplayFailed(String error);

    void onAdLoadFailed(String error);

    void onAdLoaded(IyaRewardedAd ad);

    void onRewardedVideoCompleted(IyaRewardedAd ad, IyaRewardResult result);
}
