/*
 * Plain holder with only the default constructor, so each field stays null until its setter runs;
 * nothing checks the values that are set.
 */
package com.ew.intl.open;

/**
 * 初始化成功的结果: 推送 token 与协议页地址
 */
public class InitResult {
    private String firebaseToken;
    private String privacyUrl;
    private String userAgreementUrl;
    /**
     * h5Url is a fourth address, kept alongside the privacy and agreement pages.
     */
    private String h5Url;

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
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

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
