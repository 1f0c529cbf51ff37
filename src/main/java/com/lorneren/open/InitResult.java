/*
 * Pairs the game url and area id that init returns. The only constructor takes both values, so no
 * instance exists without them being passed, though either may be null.
 */
package com.lorneren.open;

/** What init gives the game (SuperSDK). */
public class InitResult {
    private String gameUrl;
    private String areaId;

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public InitResult(String gameUrl, String areaId) {
        this.gameUrl = gameUrl;
        this.areaId = areaId;
    }
    @Override
    public String toString() {
        return "InitResult{" + "gameUrl=" + gameUrl + ", " + "areaId=" + areaId + "}";
    }
}
