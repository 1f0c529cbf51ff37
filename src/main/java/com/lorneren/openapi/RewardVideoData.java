/*
 * Names the rewarded ad that played by its unit id and scene tag, the same two strings
 * RewardVideoInfo carries; both start null.
 */
package com.lorneren.openapi;

/** The rewarded ad that played. */
public class RewardVideoData {
    private String adUnitId;
    private String adSceneTag;

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdSceneTag() {
        return adSceneTag;
    }

    public void setAdSceneTag(String adSceneTag) {
        this.adSceneTag = adSceneTag;
    }

    @Override
    public String toString() {
        return "RewardVideoData{" + "adUnitId=" + adUnitId + ", " + "adSceneTag=" + adSceneTag + "}";
    }
}
