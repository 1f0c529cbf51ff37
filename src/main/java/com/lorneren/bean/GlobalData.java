package com.lorneren.bean;

import java.io.Serializable;

/** The SDK's stored state: app ids and keys, init and user data, role and area. */
public class GlobalData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String appId;
    private String appKey;
    private String packetId;
    private int apiVersion;
    private String appSecret;
    private String pToken;
    private long ewUserId;
    private boolean initialized;
    private InnerInitData initData;
    private InnerUserData userData;
    private com.lorneren.open.GameInfo gameInfo;
    private ServerData areaConfig;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getPToken() {
        return pToken;
    }

    public void setPToken(String pToken) {
        this.pToken = pToken;
    }

    public long getEwUserId() {
        return ewUserId;
    }

    public void setEwUserId(long ewUserId) {
        this.ewUserId = ewUserId;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public InnerInitData getInitData() {
        return initData;
    }

    public void setInitData(InnerInitData initData) {
        this.initData = initData;
    }

    public InnerUserData getUserData() {
        return userData;
    }

    public void setUserData(InnerUserData userData) {
        this.userData = userData;
    }

    public com.lorneren.open.GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(com.lorneren.open.GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public ServerData getAreaConfig() {
        return areaConfig;
    }

    public void setAreaConfig(ServerData areaConfig) {
        this.areaConfig = areaConfig;
    }

    /** Data is usable once the app id is known. */
    public boolean isValid() {
        return appId != null && !appId.isEmpty();
    }
    @Override
    public String toString() {
        return "GlobalData{" + "appId=" + appId + ", " + "appKey=" + appKey + ", " + "packetId=" + packetId + ", " + "apiVersion=" + apiVersion + ", " + "appSecret=" + appSecret + ", " + "pToken=" + pToken + ", " + "ewUserId=" + ewUserId + ", " + "initialized=" + initialized + ", " + "initData=" + initData + ", " + "userData=" + userData + ", " + "gameInfo=" + gameInfo + ", " + "areaConfig=" + areaConfig + "}";
    }
}
