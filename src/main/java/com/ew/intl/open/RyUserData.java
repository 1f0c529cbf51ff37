/*
 * Plain holder for an account login. It can be filled through setters, or openId, name and
 * accessToken can be handed at once to the second constructor; any field left unset stays null.
 */
package com.ew.intl.open;

/**
 * 荣耀账号登录结果
 */
public class RyUserData {
    private String openId;
    private String name;
    private String accessToken;

    public RyUserData() {
    }

    /**
     * Values are stored as given, with no null checks.
     */
    public RyUserData(String openId, String name, String accessToken) {
        this.openId = openId;
        this.name = name;
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
