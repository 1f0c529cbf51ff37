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
}
