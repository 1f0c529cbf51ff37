/*
 * Plain holder for the one user token returned by the account info request.
 */
package com.ew.intl.bean;

/**
 * 账号信息 (100082) 的结果
 */
public class AccountInfo2 {
    private String userToken;

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
