/*
 * Binding reply from BindThirdAccountRequest, which fills username, openid and accounttype, then
 * flags the stored user according to accountType.
 */
package com.ew.intl.bean;

/**
 * 绑定第三方账号 (100027) 的结果: 账号名, openid 与绑定的账号类型
 */
public class BindThirdAccountResult {
    private String username;
    private String openId;
    /**
     * A flag is set for 1, 3 to 9 and 100; other values set none.
     */
    private int accountType;
    /**
     * Copied onto the stored user only for type 100, and only when non-null.
     */
    private String refreshToken;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
