/*
 * Declares the rewarded-ad events a channel reports: load, load failure, play finish with its ad
 * unit and scene, play failure, and skip.
 */
package com.lorneren.channel.open;

/** The channel's rewarded-ad events. */
public interface ChannelAdListener {
    void onAdLoaded();

    void onAdLoadFailed(int code, String msg);

    void onAdPlayFinished(String adUnitId, String adSceneTag);

    void onAdPlayFailed(int code, String msg);

    void onAdSkipped();
}
