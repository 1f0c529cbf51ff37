/*
 * Carries the strings a channel's init returns, a Firebase token and three page addresses, filled
 * by setters. callbackInitSuccess hands the object to the init listener unchanged.
 */
package com.lorneren.channel.open;

/** What the channel's init answered. */
public class ChannelInitResult {
    /**
     * Each field stays null unless the channel sets it, so readers must allow for null.
     */
    private String firebaseToken;
    private String h5Url;
    private String privacyUrl;
    private String userAgreementUrl;

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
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
}
