/*
 * Serializable plat account result holding a username and a token.
 */
package com.ew.intl.bean;

import java.io.Serializable;

/**
 * 平台账号 (/user/p/...) 登录或注册的结果: 账号名与平台 token
 */
public class PlatUserData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String username;
    private String token;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The plat account is its username.
     */
    public String getAccount() {
        return username;
    }

    /**
     * The uid is also the username, so getUsername, getAccount and getUid all return the same
     * value.
     */
    public String getUid() {
        return username;
    }
}
