package com.ew.intl.open;

/**
 * Tokens a Google authorization returns: access token and id token.
 */
public class GGAuthInfo {

    private String accessToken;
    private String idToken;

    public GGAuthInfo(String accessToken, String idToken) {
        this.accessToken = accessToken;
        this.idToken = idToken;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getIdToken() {
        return this.idToken;
    }
}
