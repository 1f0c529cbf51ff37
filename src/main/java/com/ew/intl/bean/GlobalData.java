package com.ew.intl.bean;

import com.ew.intl.open.SdkProductInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Holds SDK-wide state. Because it is Serializable, every object stored in its fields when it is
 * written must also be serializable, or writing throws NotSerializableException.
 */
public class GlobalData implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to read back with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    // 初始化数据
    private InitData initData;

    private String gameCode;
    private String appKey;
    private String deviceId;
    private String channelId;
    private String token;
    private String sdkVersion;
    private String appVersion;
    private boolean debugMode = false;
    private boolean initialized = false;
    private boolean loginEnabled = false;

    // 用户数据
    private UserData userData;
    // 渠道平台初始化数据
    private PlatInitData platInitData;
    private List<SdkProductInfo> productList;
    private ThirdLoginConfig thirdLoginConfig;
    private String channel;

    //用户协议数据
    private PrivacyData privacyData = new PrivacyData();

    private boolean loggedOut = false;
    private boolean encrypted = false;


    public void setInitData(InitData initData) {
        this.initData = initData;
    }

    /**
     * 标记SDK是否初始化完成
     */
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * 标记登录功能是否可用
     */
    public void setLoginEnabled(boolean loginEnabled) {
        this.loginEnabled = loginEnabled;
    }

    public String getChannelId() {
        return channelId;
    }

    public InitData getInitData() {
        return initData;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * Created lazily, so this never returns null, even after setPlatInitData(null).
     */
    public PlatInitData getPlatInitData() {
        if (platInitData == null) {
            platInitData = new PlatInitData();
        }
        return platInitData;
    }

    /**
     * Non-null by default, but unlike the lazy getters this one returns null after
     * setPrivacyData(null).
     */
    public PrivacyData getPrivacyData() {
        return privacyData;
    }

    public List<SdkProductInfo> getProductList() {
        return productList;
    }

    public String getGameCode() {
        return gameCode;
    }

    public ThirdLoginConfig getThirdLoginConfig() {
        return thirdLoginConfig;
    }

    /**
     * Created lazily like getPlatInitData, so callers can use the result without a null check.
     */
    public UserData getUserData() {
        if (userData == null) {
            userData = new UserData();
        }
        return userData;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isLoginEnabled() {
        return loginEnabled;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns this so it can be chained with setAppKey and setDeviceId.
     */
    public GlobalData setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getToken() {
        return token;
    }

    public void setProductList(List<SdkProductInfo> productList) {
        this.productList = productList;
    }

    public GlobalData setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public GlobalData setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setThirdLoginConfig(ThirdLoginConfig thirdLoginConfig) {
        this.thirdLoginConfig = thirdLoginConfig;
    }

    public void setPlatInitData(PlatInitData platInitData) {
        this.platInitData = platInitData;
    }

    public GlobalData setPrivacyData(PrivacyData privacyData) {
        this.privacyData = privacyData;
        return this;
    }

    // The names the SDK's other parts use for the same fields: the app id is kept in channel, the
    // sign key in gameCode, the packet id in token, biz center in appKey, the game area id in
    // channelId and the cp area id in deviceId.

    public String getAppId() {
        return channel;
    }

    public void setAppId(String appId) {
        this.channel = appId;
    }

    /**
     * The app id, as the source of plat account requests.
     */
    public String getSource() {
        return channel;
    }

    public String getSignKey() {
        return gameCode;
    }

    public void setSignKey(String signKey) {
        this.gameCode = signKey;
    }

    /**
     * The sign key also keys the bodies of game requests, the activation key and the domain key.
     */
    public String getSecretKey() {
        return gameCode;
    }

    public String getInitKey() {
        return gameCode;
    }

    public String getDomainKey() {
        return gameCode;
    }

    public String getGameId() {
        return gameCode;
    }

    public String getPacketId() {
        return token;
    }

    public void setPacketId(String packetId) {
        this.token = packetId;
    }

    public boolean isDebug() {
        return debugMode;
    }

    public void setDebug(boolean debug) {
        this.debugMode = debug;
    }

    /**
     * Debug apps use the dev domain config.
     */
    public boolean isDevEnvironment() {
        return debugMode;
    }

    public void setLanguage(String language) {
        this.appVersion = language;
    }

    public String getBizCenter() {
        return appKey;
    }

    public void setBizCenter(String bizCenter) {
        this.appKey = bizCenter;
    }

    public String getGameAreaId() {
        return channelId;
    }

    public void setGameAreaId(String gameAreaId) {
        this.channelId = gameAreaId;
    }

    /**
     * The area whose servers the domain config gives; it is the game area.
     */
    public String getArea() {
        return channelId;
    }

    public String getCpAreaId() {
        return deviceId;
    }

    public void setCpAreaId(String cpAreaId) {
        this.deviceId = cpAreaId;
    }

    public void setLoginVerifyFlag(boolean loginVerifyFlag) {
        this.loginEnabled = loginVerifyFlag;
    }

    public UserData getUser() {
        return getUserData();
    }

    public UserData getUserInfo() {
        return getUserData();
    }

    public boolean isLoggedOut() {
        return loggedOut;
    }

    public void setLoggedOut(boolean loggedOut) {
        this.loggedOut = loggedOut;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /**
     * The server-given settings (social page urls and the like).
     */
    public InitData getConfig() {
        return initData;
    }

    /**
     * The login types this app offers; empty before init.
     */
    public ThirdLoginConfig getFeatureConfig() {
        if (thirdLoginConfig == null) {
            thirdLoginConfig = new ThirdLoginConfig();
        }
        return thirdLoginConfig;
    }

    public ThirdLoginConfig getModuleConfig() {
        return getFeatureConfig();
    }

    public UserData getOpenInfo() {
        return getUserData();
    }
}
