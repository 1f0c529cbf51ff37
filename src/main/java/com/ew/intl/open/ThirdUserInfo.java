/*
 * Carries one third-party account's login data: a numeric account type plus name, id, token,
 * secret and display name. Each setter returns this, so an instance can be built in one chained
 * expression.
 */
package com.ew.intl.open;

public class ThirdUserInfo {
    /**
     * 第三方平台类型
     */
    private int accountType;

    /**
     * 第三方名称
     */
    private String thirdName = "";

    /**
     * 第三方 ID
     */
    private String thirdUid = "";

    /**
     * 第三方 token
     */
    private String thirdToken = "";

    /**
     * 第三方 secret
     */
    private String thirdSecret = "";

    /**
     * 第三方平台的显示昵称
     */
    private String thirdDisplayName = "";

    /**
     * The string fields start as empty strings and accountType starts at 0. Getters therefore
     * return empty text rather than null unless a setter was given null.
     */
    public int getAccountType() {
        return accountType;
    }

    public String getThirdDisplayName() {
        return thirdDisplayName;
    }

    public String getThirdName() {
        return thirdName;
    }

    public String getThirdSecret() {
        return thirdSecret;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public String getThirdUid() {
        return thirdUid;
    }

    /**
     * Returns this so calls can be chained, for example new
     * ThirdUserInfo().setAccountType(1).setThirdUid(id).
     */
    public ThirdUserInfo setAccountType(int accountType) {
        this.accountType = accountType;
        return this;
    }

    public ThirdUserInfo setThirdDisplayName(String thirdDisplayName) {
        this.thirdDisplayName = thirdDisplayName;
        return this;
    }

    public ThirdUserInfo setThirdName(String thirdName) {
        this.thirdName = thirdName;
        return this;
    }

    public ThirdUserInfo setThirdSecret(String thirdSecret) {
        this.thirdSecret = thirdSecret;
        return this;
    }

    public ThirdUserInfo setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
        return this;
    }

    public ThirdUserInfo setThirdUid(String thirdUid) {
        this.thirdUid = thirdUid;
        return this;
    }

    /**
     * Gives Object's default text, so the token and secret never appear in it.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
