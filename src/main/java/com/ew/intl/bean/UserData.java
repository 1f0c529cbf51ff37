package com.ew.intl.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable user session state. Strings start null, flags false and times 0 until set, so the
 * thirdPlatforms map must hold serializable values for writing to succeed.
 */
public class UserData implements Serializable {

    /**
     * Changing this value breaks reading of instances serialized under the old one.
     */
    private static final long serialVersionUID = 1L;

    private String account;
    private String nickname;
    private String sessionId;
    private String userId;
    private String email;
    private String sessionKey;
    private String thirdUserId;
    private String refreshToken;
    private String ticket;

    private long loginTime;

    private long expireTime;

    private boolean adult;
    private boolean emailBound;
    private boolean phoneBound;
    private boolean bound;
    private boolean newUser;
    private boolean twitterBound;
    private boolean googleBound;
    private boolean appleBound;
    private boolean loggedIn;
    private boolean huaweiBound;
    private boolean passwordSet;
    private boolean guest;
    private boolean naverBound;

    // 登录平台类型
    private int loginType = -1;

    // 子账号 id
    private Integer subAccountId = null;

    // 第三方关联信息
    private Map<Integer, ThirdPlatformInfo> thirdPlatforms;

    public boolean isAdult() {
        return adult;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public String getAccount() {
        return account;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isBound() {
        return bound;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public boolean isNaverBound() {
        return naverBound;
    }

    public boolean isHuaweiBound() {
        return huaweiBound;
    }

    public boolean isPhoneBound() {
        return phoneBound;
    }

    public boolean isAppleBound() {
        return appleBound;
    }

    public boolean isGoogleBound() {
        return googleBound;
    }

    public boolean isTwitterBound() {
        return twitterBound;
    }

    public boolean isEmailBound() {
        return emailBound;
    }

    public boolean isPasswordSet() {
        return passwordSet;
    }

    /**
     * Reads the guest field; the name differs from the setter, which is setGuest.
     */
    public boolean isGuestFlag() {
        return guest;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public int getLoginType() {
        return loginType;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setPhoneBound(boolean phoneBound) {
        this.phoneBound = phoneBound;
    }

    public void setAppleBound(boolean appleBound) {
        this.appleBound = appleBound;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setGoogleBound(boolean googleBound) {
        this.googleBound = googleBound;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTwitterBound(boolean twitterBound) {
        this.twitterBound = twitterBound;
    }

    public void setEmailBound(boolean emailBound) {
        this.emailBound = emailBound;
    }

    public void setPasswordSet(boolean passwordSet) {
        this.passwordSet = passwordSet;
    }

    /**
     * Returns this so it can be chained with setSubAccountId.
     */
    public UserData setGuest(boolean guest) {
        this.guest = guest;
        return this;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setNaverBound(boolean naverBound) {
        this.naverBound = naverBound;
    }

    public void setHuaweiBound(boolean huaweiBound) {
        this.huaweiBound = huaweiBound;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Map<Integer, ThirdPlatformInfo> getThirdPlatforms() {
        return thirdPlatforms;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public Integer getSubAccountId() {
        return subAccountId;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setThirdPlatforms(Map<Integer, ThirdPlatformInfo> thirdPlatforms) {
        this.thirdPlatforms = thirdPlatforms;
    }

    public UserData setSubAccountId(Integer subAccountId) {
        this.subAccountId = subAccountId;
        return this;
    }
}
