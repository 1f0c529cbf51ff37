/*
 * Follows a rewarded ad through load, play and skip; only a finished play carries data.
 */
package com.lorneren.openapi;

import com.lorneren.open.ErrorInfo;

/** Follows a rewarded ad. */
public interface RewardVideoCallback {
    void onRewardedAdLoaded();

    void onRewardedAdLoadFailed(ErrorInfo error);

    void onRewardedAdPlayFinished(RewardVideoData data);

    void onRewardedAdPlayFailed(ErrorInfo error);

    void onRewardedAdSkipped();
}
