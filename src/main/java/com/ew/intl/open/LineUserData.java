package com.ew.intl.open;

/**
 * A LINE sign-in result: user id, display name and access token.
 */
public class LineUserData {

    private String userId;
    private String displayName;
    private String accessToken;

    public LineUserData(String userId, String displayName, String accessToken) {
        this.userId = userId;
        this.displayName = displayName;
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getAccessToken() {
        return this.accessToken;
    }
}
