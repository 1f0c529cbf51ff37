package com.ew.intl.open;

/**
 * A Huawei sign-in result: the open id and display name.
 */
public class HwUserData {

    private String openId;
    private String displayName;

    public HwUserData(String openId, String displayName) {
        this.openId = openId;
        this.displayName = displayName;
    }

    public String getOpenId() {
        return this.openId;
    }

    public String getDisplayName() {
        return this.displayName;
    }
}
