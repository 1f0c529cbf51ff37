/*
 * Plain holder for a LINE login result. It can be built empty and filled through setters, or all
 * three values can be passed at once to the second constructor; any field left unset stays null.
 */
package com.ew.intl.open;

/**
 * LINE 登录结果
 */
public class LineUserData {
    private String userId;
    private String displayName;
    private String accessToken;

    public LineUserData() {
    }

    /**
     * Arguments are stored as given, with no null or empty checks.
     */
    public LineUserData(String userId, String displayName, String accessToken) {
        this.userId = userId;
        this.displayName = displayName;
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
