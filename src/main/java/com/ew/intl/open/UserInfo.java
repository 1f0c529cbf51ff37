/*
 * Holds a player's identity, session values and account-link flags as a plain mutable bean. Values
 * are set one at a time through setters and read back through getters; no field is checked or
 * derived from another. Among the setters, only setBoundPlatAccount returns the instance, so it
 * alone can be chained. toString renders all nineteen fields as JSON-style text.
 */
package com.ew.intl.open;

/**
 * 用户信息
 */
public class UserInfo {
    /**
     * 玩家开放ID
     */
    private String openId;
    /**
     * 用户名
     */
    private String username;
    /**
     * 用户token
     */
    private String token;
    /**
     * 签名
     */
    private String sign;
    /**
     * 区服ID
     */
    private String areaId;
    /**
     * 扩展字段
     */
    private String extra;
    /**
     * 用户年龄
     */
    private int age = -1;
    /**
     * 时间戳
     */
    private long timestamp;
    /**
     * 是否首次登录
     */
    private boolean firstOpen;
    /**
     * 是否是新用户
     */
    private boolean newUser;
    /**
     * 是否绑定了Google账号
     */
    private boolean boundGoogle;
    /**
     * 是否绑定了Facebook账号
     */
    private boolean boundFacebook;
    /**
     * 是否绑定了Twitter账号
     */
    private boolean boundTwitter;
    /**
     * 是否绑定了Line账号
     */
    private boolean boundLine;
    /**
     * 是否绑定了Apple账号
     */
    private boolean boundApple;
    /**
     * 是否绑定了Naver账号
     */
    private boolean boundNaver;
    /**
     * 是否绑定了OneStore账号
     */
    private boolean boundOneStore;

    /**
     * 是否绑定了平台账号
     */
    private boolean boundPlatAccount;

    /**
     * 用户id
     */
    private long userId;

    public int getAge() {
        // age starts at -1, so -1 here means setAge was never called; the other numeric fields
        // start at 0.
        return age;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getExtra() {
        return extra;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public boolean isBoundApple() {
        return boundApple;
    }

    public boolean isBoundFacebook() {
        return boundFacebook;
    }

    public boolean isBoundGoogle() {
        return boundGoogle;
    }

    public boolean isBoundLine() {
        return boundLine;
    }

    public boolean isBoundNaver() {
        return boundNaver;
    }

    public boolean isBoundOneStore() {
        return boundOneStore;
    }

    public boolean isBoundPlatAccount() {
        return boundPlatAccount;
    }

    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setAge(int age) {
        // There is no range check: any int, including values below -1, is stored as given.
        this.age = age;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setBoundApple(boolean boundApple) {
        this.boundApple = boundApple;
    }

    public void setBoundFacebook(boolean boundFacebook) {
        this.boundFacebook = boundFacebook;
    }

    public void setBoundGoogle(boolean boundGoogle) {
        this.boundGoogle = boundGoogle;
    }

    public void setBoundLine(boolean boundLine) {
        this.boundLine = boundLine;
    }

    public void setBoundNaver(boolean boundNaver) {
        this.boundNaver = boundNaver;
    }

    public void setBoundOneStore(boolean boundOneStore) {
        this.boundOneStore = boundOneStore;
    }

    public UserInfo setBoundPlatAccount(boolean boundPlatAccount) {
        this.boundPlatAccount = boundPlatAccount;

        // Returning this lets a call chain on from setBoundPlatAccount; the other setters return
        // void.
        return this;
    }

    public void setBoundTwitter(boolean boundTwitter) {
        this.boundTwitter = boundTwitter;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(long timestamp) {
        // Stored as given; nothing here converts or checks its unit.
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {

        // The output starts with the label "\"UserInfo\":", so it is a key followed by an object
        // rather than a standalone JSON object. String fields are wrapped in quotes and inserted
        // as they are, so a null shows as "null" inside quotes, while numbers and booleans are
        // unquoted. For example, openId "a1" and age -1 give
        // "\"UserInfo\":{\"openId\":\"a1\",...,\"age\":-1,...}".
        return "\"UserInfo\":" + '{' +
                "\"openId\":\"" + openId + '\"' +
                ",\"username\":\"" + username + '\"' +
                ",\"token\":\"" + token + '\"' +
                ",\"sign\":\"" + sign + '\"' +
                ",\"areaId\":\"" + areaId + '\"' +
                ",\"extra\":\"" + extra + '\"' +
                ",\"age\":" + age +
                ",\"timestamp\":" + timestamp +
                ",\"firstOpen\":" + firstOpen +
                ",\"newUser\":" + newUser +
                ",\"boundGoogle\":" + boundGoogle +
                ",\"boundFacebook\":" + boundFacebook +
                ",\"boundTwitter\":" + boundTwitter +
                ",\"boundLine\":" + boundLine +
                ",\"boundApple\":" + boundApple +
                ",\"boundNaver\":" + boundNaver +
                ",\"boundOneStore\":" + boundOneStore +
                ",\"boundPlatAccount\":" + boundPlatAccount +
                ",\"userId\":" + userId +
                '}';
    }
}
