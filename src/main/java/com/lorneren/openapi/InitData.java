/*
 * Holds what init returns to the game: app and channel ids, an area id and three urls for the
 * game, privacy policy and user agreement. All six are plain mutable strings that start null and
 * are never checked, so the game must handle any that stay unset.
 */
package com.lorneren.openapi;

/** What init gives the game. */
public class InitData {
    private String appId;
    private String channelId;
    private String gameUrl;
    private String areaId;
    private String privacyUrl;
    private String userAgreementUrl;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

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

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
    }

    @Override
    public String toString() {
        // Prints all six fields in declaration order with null ones shown as the word null, which
        // makes a missing url easy to spot in logs.
        return "InitData{" + "appId=" + appId + ", " + "channelId=" + channelId + ", " + "gameUrl=" + gameUrl + ", " + "areaId=" + areaId + ", " + "privacyUrl=" + privacyUrl + ", " + "userAgreementUrl=" + userAgreementUrl + "}";
    }
}
