/*
 * Carries the signed-in user's account facts to the game: open id, username, token and sign with a
 * timestamp, area, age and age status, one flag per linked sign-in provider, two country codes,
 * and a nested UserInfo. Every member is a plain getter or setter with no checks, so strings start
 * as null, numbers as 0 and flags as false until filled. toString walks all of it, including the
 * nested UserInfo.
 */
package com.lorneren.openapi;

/** The signed-in user as the game gets it. */
public class UserData {
    private String openId;
    private String username;
    /**
     * Stored exactly as given; this class neither checks nor changes it.
     */
    private String token;
    private String sign;
    /**
     * Kept as a raw long; this class applies no unit or conversion to it.
     */
    private long timestamp;
    private String areaId;
    /**
     * Starts at 0, so an unset age reads the same as an age of 0.
     */
    private int age;
    private String ageVerifyStatus;
    /**
     * False until setFirstOpen(true) is called.
     */
    private boolean firstOpen;
    /**
     * Each provider has its own flag, and they are independent, so several can be true at once and
     * all start false.
     */
    private boolean boundGoogle;
    private boolean boundFacebook;
    private boolean boundTwitter;
    private boolean boundLine;
    private boolean boundApple;
    private boolean boundNaver;
    private boolean boundOneStore;
    private boolean boundPlatAccount;
    /**
     * The login country and the registration country are stored separately and may differ.
     */
    private String loginCountryCode;
    private String regCountryCode;
    /**
     * Held by reference: setUserInfo stores the given object and getUserInfo returns that same
     * object, so changes made to it later show up here.
     */
    private UserInfo userInfo;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAgeVerifyStatus() {
        return ageVerifyStatus;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }

    public boolean isBoundGoogle() {
        return boundGoogle;
    }

    public void setBoundGoogle(boolean boundGoogle) {
        this.boundGoogle = boundGoogle;
    }

    public boolean isBoundFacebook() {
        return boundFacebook;
    }

    public void setBoundFacebook(boolean boundFacebook) {
        this.boundFacebook = boundFacebook;
    }

    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    public void setBoundTwitter(boolean boundTwitter) {
        this.boundTwitter = boundTwitter;
    }

    public boolean isBoundLine() {
        return boundLine;
    }

    public void setBoundLine(boolean boundLine) {
        this.boundLine = boundLine;
    }

    public boolean isBoundApple() {
        return boundApple;
    }

    public void setBoundApple(boolean boundApple) {
        this.boundApple = boundApple;
    }

    public boolean isBoundNaver() {
        return boundNaver;
    }

    public void setBoundNaver(boolean boundNaver) {
        this.boundNaver = boundNaver;
    }

    public boolean isBoundOneStore() {
        return boundOneStore;
    }

    public void setBoundOneStore(boolean boundOneStore) {
        this.boundOneStore = boundOneStore;
    }

    public boolean isBoundPlatAccount() {
        return boundPlatAccount;
    }

    public void setBoundPlatAccount(boolean boundPlatAccount) {
        this.boundPlatAccount = boundPlatAccount;
    }

    public String getLoginCountryCode() {
        return loginCountryCode;
    }

    public void setLoginCountryCode(String loginCountryCode) {
        this.loginCountryCode = loginCountryCode;
    }

    public String getRegCountryCode() {
        return regCountryCode;
    }

    public void setRegCountryCode(String regCountryCode) {
        this.regCountryCode = regCountryCode;
    }

    /**
     * May be null when setUserInfo was never called.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, token and sign included, and nests userInfo
        // through UserInfo.toString, or prints null when it is unset.
        return "UserData{" + "openId=" + openId + ", " + "username=" + username + ", " + "token=" + token + ", " + "sign=" + sign + ", " + "timestamp=" + timestamp + ", " + "areaId=" + areaId + ", " + "age=" + age + ", " + "ageVerifyStatus=" + ageVerifyStatus + ", " + "firstOpen=" + firstOpen + ", " + "boundGoogle=" + boundGoogle + ", " + "boundFacebook=" + boundFacebook + ", " + "boundTwitter=" + boundTwitter + ", " + "boundLine=" + boundLine + ", " + "boundApple=" + boundApple + ", " + "boundNaver=" + boundNaver + ", " + "boundOneStore=" + boundOneStore + ", " + "boundPlatAccount=" + boundPlatAccount + ", " + "loginCountryCode=" + loginCountryCode + ", " + "regCountryCode=" + regCountryCode + ", " + "userInfo=" + userInfo + "}";
    }
}
