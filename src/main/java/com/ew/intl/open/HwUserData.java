/*
 * A mutable pair of openId and display name, the result type that IHwClient.login delivers through
 * Callback.
 */
package com.ew.intl.open;

/**
 * 华为账号登录结果
 */
public class HwUserData {
    private String openId;
    private String displayName;

    /**
     * Both fields start null with this constructor, and callers set them afterwards.
     */
    public HwUserData() {
    }

    public HwUserData(String openId, String displayName) {
        this.openId = openId;
        this.displayName = displayName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
