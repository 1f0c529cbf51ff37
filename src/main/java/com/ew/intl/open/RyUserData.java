package com.ew.intl.open;

/**
 * An Ry sign-in result: open id, name and access token.
 */
public class RyUserData {

    private String openId;
    private String name;
    private String accessToken;

    public RyUserData(String openId, String name, String accessToken) {
        this.openId = openId;
        this.name = name;
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return this.openId;
    }

    public String getName() {
        return this.name;
    }

    public String getAccessToken() {
        return this.accessToken;
    }
}
