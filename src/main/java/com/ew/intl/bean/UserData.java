/*
 * Holds the signed-in user's session as a Serializable value: ids, tokens and session keys,
 * account name and password, login and expiry times, a bound flag per third-party platform, and
 * values such as real-name status and guest mode. Much of the class is alias accessors. The
 * username getters, getAuthStatus, getPlatformInfos, isTagged and the numbered setBoundType and
 * isBoundAccountType members each use a field that a plainer accessor also uses, so either name
 * sees the other's writes. Apart from setUserId(String), every setter stores what it is given
 * without checks.
 */
package com.ew.intl.bean;

import java.io.Serializable;
import java.util.Map;

public class UserData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Object fields start null, numbers at 0 and flags at false. loginType is the exception and
     * starts at -1.
     */
    private String account;
    private String nickname;
    private String sessionId;
    /**
     * Kept as a long; the String setter converts its input, and the long setter stores it as is.
     */
    private long userId;
    private String email;
    private String sessionKey;
    private String thirdUserId;
    private String refreshToken;
    private String ticket;

    /**
     * loginTime and expireTime are stored as given. No member here compares them or works out
     * whether the session has ended.
     */
    private long loginTime;

    private long expireTime;

    private boolean adult;
    /**
     * Each bound flag is written by its named setter. The flags for types 1, 3 to 9, 12 and 100
     * can also be set by number further down.
     */
    private boolean emailBound;
    private boolean phoneBound;
    private boolean bound;
    private boolean newUser;
    private boolean twitterBound;
    private boolean googleBound;
    private boolean appleBound;
    /**
     * A stored flag only; setting a token or session id does not change it.
     */
    private boolean loggedIn;
    private boolean huaweiBound;
    private boolean passwordSet;
    /**
     * Read through isGuestFlag and written through setGuest, which returns this for chaining.
     */
    private boolean guest;
    private boolean naverBound;

    private String password;
    private String openId;
    private String sign;
    /**
     * token, sessionId, sessionKey, ticket and refreshToken are separate fields; setting one
     * leaves the others unchanged.
     */
    private String token;
    private String serverFlag;
    private long timestamp;
    private boolean firstLogin;
    private String inheritanceCode;
    private boolean facebookBound;
    private boolean lineBound;
    private boolean honorBound;
    private boolean vkBound;
    private boolean platBound;
    private boolean oneStoreFlag;
    private String platUser;
    /**
     * Set on its own; storing a platform map through setThirdPlatforms does not turn it on.
     */
    private boolean hasThirdPlatform;
    private int realNameStatus;
    private boolean verifyPhone;
    /** No login reply field carries these two; they keep their defaults unless set. */
    private String extra;
    private int age;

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

    /**
     * Long.parseLong(null) also throws NumberFormatException, so null becomes 0 as well. " 12",
     * "12.0" and values past Long.MAX_VALUE such as "9223372036854775808" all give 0, while "-5"
     * gives -5.
     */
    public void setUserId(String userId) {
        // Text that is not a number reads as 0, the id of no user.
        try {
            this.userId = Long.parseLong(userId);
        } catch (NumberFormatException e) {
            this.userId = 0;
        }
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public long getUserId() {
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

    public boolean isGuestFlag() {
        return guest;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Returns -1 until setLoginType runs, since the field starts there. -1 is none of the types
     * ThirdLoginConfig.buildConfig assigns.
     */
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

    /**
     * Writes account, which getUserName, getUsername and setUserName share.
     */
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
     * Returns this so it can be chained, as setSubAccountId can.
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

    /**
     * Null until setThirdPlatforms runs. This getter and getPlatformInfos return the stored map
     * itself, not a copy.
     */
    public Map<Integer, ThirdPlatformInfo> getThirdPlatforms() {
        return thirdPlatforms;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    /**
     * The field is an Integer that starts null. Unboxing this result into an int before one is set
     * throws NullPointerException.
     */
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getServerFlag() {
        return serverFlag;
    }

    public void setServerFlag(String serverFlag) {
        this.serverFlag = serverFlag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public String getInheritanceCode() {
        return inheritanceCode;
    }

    public void setInheritanceCode(String inheritanceCode) {
        this.inheritanceCode = inheritanceCode;
    }

    public boolean isFacebookBound() {
        return facebookBound;
    }

    public void setFacebookBound(boolean facebookBound) {
        this.facebookBound = facebookBound;
    }

    public boolean isLineBound() {
        return lineBound;
    }

    public void setLineBound(boolean lineBound) {
        this.lineBound = lineBound;
    }

    public boolean isHonorBound() {
        return honorBound;
    }

    public void setHonorBound(boolean honorBound) {
        this.honorBound = honorBound;
    }

    public boolean isVkBound() {
        return vkBound;
    }

    public void setVkBound(boolean vkBound) {
        this.vkBound = vkBound;
    }

    public boolean isPlatBound() {
        return platBound;
    }

    public void setPlatBound(boolean platBound) {
        this.platBound = platBound;
    }

    public boolean isOneStoreFlag() {
        return oneStoreFlag;
    }

    public void setOneStoreFlag(boolean oneStoreFlag) {
        this.oneStoreFlag = oneStoreFlag;
    }

    public String getPlatUser() {
        return platUser;
    }

    public void setPlatUser(String platUser) {
        this.platUser = platUser;
    }

    public boolean isHasThirdPlatform() {
        return hasThirdPlatform;
    }

    public void setHasThirdPlatform(boolean hasThirdPlatform) {
        this.hasThirdPlatform = hasThirdPlatform;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    /**
     * getAuthStatus returns this same value.
     */
    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * The bind status the game asks for: the login answer listed at least one third-party
     * platform for the account.
     */
    public boolean isTagged() {
        return hasThirdPlatform;
    }

    public boolean isVerifyPhone() {
        return verifyPhone;
    }

    public void setVerifyPhone(boolean verifyPhone) {
        this.verifyPhone = verifyPhone;
    }

    // The account name is kept in account.

    public String getUserName() {
        return account;
    }

    public String getUsername() {
        return account;
    }

    /**
     * Same field as setAccount, so whichever of the two runs last wins.
     */
    public void setUserName(String userName) {
        this.account = userName;
    }

    public int getAuthStatus() {
        return realNameStatus;
    }

    public Map<Integer, ThirdPlatformInfo> getPlatformInfos() {
        return thirdPlatforms;
    }

    // Bound flags by account type: 1 Google, 3 Facebook, 4 Twitter, 5 Huawei, 6 Apple, 7 LINE,
    // 8 Naver, 9 Honor, 12 VK, 100 plat account.

    public void setBoundType1(boolean bound) {
        // setBoundType1 and setGoogleBound write the same flag. Each numbered setter below pairs
        // in the same way with the named setter of the platform listed above.
        this.googleBound = bound;
    }

    public void setBoundType3(boolean bound) {
        this.facebookBound = bound;
    }

    public void setBoundType4(boolean bound) {
        this.twitterBound = bound;
    }

    public void setBoundType5(boolean bound) {
        this.huaweiBound = bound;
    }

    public void setBoundType6(boolean bound) {
        this.appleBound = bound;
    }

    public void setBoundType7(boolean bound) {
        this.lineBound = bound;
    }

    public void setBoundType8(boolean bound) {
        this.naverBound = bound;
    }

    public void setBoundType9(boolean bound) {
        this.honorBound = bound;
    }

    public void setBoundType12(boolean bound) {
        this.vkBound = bound;
    }

    public void setBoundType100(boolean bound) {
        this.platBound = bound;
    }

    /**
     * Each isBoundAccountType getter returns the flag its setBoundType counterpart writes. For
     * example, setBoundType7(true) makes isBoundAccountType7, isLineBound and isBoundLine all
     * true.
     */
    public boolean isBoundAccountType1() {
        return googleBound;
    }

    public boolean isBoundAccountType3() {
        return facebookBound;
    }

    public boolean isBoundAccountType4() {
        return twitterBound;
    }

    public boolean isBoundAccountType5() {
        return huaweiBound;
    }

    public boolean isBoundAccountType6() {
        return appleBound;
    }

    public boolean isBoundAccountType7() {
        return lineBound;
    }

    public boolean isBoundAccountType8() {
        return naverBound;
    }

    public boolean isBoundAccountType9() {
        return honorBound;
    }

    public boolean isBoundAccountType12() {
        return vkBound;
    }

    public boolean isBoundAccountType100() {
        return platBound;
    }

    // The bound flags under the names the open UserInfo and BindInfo use.

    public boolean isBoundGoogle() {
        // These go through the named getters, so they see every write made by the named setters
        // and by the setBoundType calls.
        return isGoogleBound();
    }

    public boolean isBoundFacebook() {
        return isFacebookBound();
    }

    public boolean isBoundTwitter() {
        return isTwitterBound();
    }

    public boolean isBoundLine() {
        return isLineBound();
    }

    public boolean isBoundApple() {
        return isAppleBound();
    }

    public boolean isBoundNaver() {
        return isNaverBound();
    }

    /**
     * Reads oneStoreFlag, which has no numbered setBoundType or isBoundAccountType counterpart.
     */
    public boolean isBoundOneStore() {
        return isOneStoreFlag();
    }

    /**
     * Reads platBound, which setPlatBound and setBoundType100 both write.
     */
    public boolean isBoundPlatAccount() {
        return isPlatBound();
    }

    public boolean isBoundHuaWei() {
        return isHuaweiBound();
    }

    public boolean isBoundHonor() {
        return isHonorBound();
    }

    public boolean isBoundVk() {
        return isVkBound();
    }
}
