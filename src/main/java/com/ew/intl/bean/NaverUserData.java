/*
 * The four Naver login values are set only in the constructor, since the class has no setters.
 */
package com.ew.intl.bean;

/**
 * Naver 登录结果: 用户 id, 名称, access token 与 secret
 */
public class NaverUserData {
    private String id;
    private String name;
    private String accessToken;
    private String secret;

    public NaverUserData(String id, String name, String accessToken, String secret) {
        this.id = id;
        this.name = name;
        this.accessToken = accessToken;
        this.secret = secret;
    }

    public String getId() {
        return id;
    }

    /**
     * getUid and getId both return id, and getToken and getAccessToken both return accessToken.
     */
    public String getUid() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getToken() {
        return accessToken;
    }

    public String getSecret() {
        return secret;
    }
}
