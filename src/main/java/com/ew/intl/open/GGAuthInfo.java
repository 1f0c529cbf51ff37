/*
 * A mutable pair of Google id token and access token, the result type that IGGAuthClient.login
 * delivers through Callback.
 */
package com.ew.intl.open;

/**
 * Google 授权结果
 */
public class GGAuthInfo {
    private String idToken;
    private String accessToken;

    /**
     * With this form both tokens stay null until the setters run.
     */
    public GGAuthInfo() {
    }

    public GGAuthInfo(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
