/*
 * Names the rewarded ad to play by unit id and scene tag, alongside an int ad type.
 */
package com.lorneren.openapi;

/** Which rewarded ad to play. */
public class RewardVideoInfo {
    private int adType;
    private String adUnitId;
    private String adSceneTag;

    public int getAdType() {
        return adType;
    }

    /**
     * The two strings start null and are set independently of each other.
     */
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
        // Prints all three fields, null strings as the word null.
        return "RewardVideoInfo{" + "adType=" + adType + ", " + "adUnitId=" + adUnitId + ", " + "adSceneTag=" + adSceneTag + "}";
    }
}
