/*
 * Holds the SDK's serializable state in one bean: app ids and keys, the init and login answers,
 * the role, the area and the device details. Several getters are second names for the same field:
 * getSignKey reads appKey, getSecondChannel reads packetId, and getAreaInfo and getAreaConfig both
 * read areaConfig. getDeviceId reads through getDataInfo, which creates the data info on first
 * use.
 */
package com.lorneren.bean;

import java.io.Serializable;

/** The SDK's stored state: app ids and keys, init and user data, role and area. */
public class GlobalData implements Serializable {
    /**
     * The serialVersionUID is fixed, so stored copies still deserialize after compatible field
     * changes. Changing this value makes earlier stored data fail to load.
     */
    private static final long serialVersionUID = 1L;
    private String appId;
    /**
     * appKey also serves as the sign key. setAppKey and setSignKey write this same field, so
     * whichever is called last wins.
     */
    private String appKey;
    private String packetId;
    private int apiVersion;
    private String appSecret;
    /**
     * No setter here writes pToken or ewUserId, so their getters return what the object held when
     * built or deserialized, which is null and 0 for a new object.
     */
    private String pToken;
    private long ewUserId;
    private boolean initialized;
    private InnerInitData initData;
    private InnerUserData userData;
    private com.lorneren.open.GameInfo gameInfo;
    private ServerData areaConfig;
    private boolean debug;
    private String region;
    private int language;
    /**
     * channelUserId is a long here, while InnerUserData keeps its channel user id as a String.
     */
    private long channelUserId;
    private com.lorneren.openapi.DataInfo dataInfo;
    private String externalCenterUrl;
    private boolean externalCenterEnabled;
    private String firebaseToken;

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

    public long getEwUserId() {
        return ewUserId;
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

    /** Data is usable once the app id is known. */
    public boolean isValid() {
        // isValid returns false for a null appId or "", but a blank " " counts as valid because
        // only emptiness is checked.
        return appId != null && !appId.isEmpty();
    }
    /** The sign key the game passed to init is the app key. */
    public String getSignKey() {
        return appKey;
    }

    public void setSignKey(String signKey) {
        this.appKey = signKey;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public long getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(long channelUserId) {
        this.channelUserId = channelUserId;
    }

    /** The parameters handed to the game's getDataInfo; made on first use. */
    public com.lorneren.openapi.DataInfo getDataInfo() {
        // dataInfo is created on the first call, and the same object is returned after that.
        // Changes made to it therefore persist, and getDeviceId never meets a null data info.
        if (dataInfo == null) {
            dataInfo = new com.lorneren.openapi.DataInfo();
        }
        return dataInfo;
    }

    public String getExternalCenterUrl() {
        return externalCenterUrl;
    }

    public void setExternalCenterUrl(String externalCenterUrl) {
        this.externalCenterUrl = externalCenterUrl;
    }

    public boolean isExternalCenterEnabled() {
        return externalCenterEnabled;
    }

    public void setExternalCenterEnabled(boolean externalCenterEnabled) {
        this.externalCenterEnabled = externalCenterEnabled;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    /** The event log's second channel is the packet id. */
    public String getSecondChannel() {
        // getSecondChannel returns packetId, the same value as getPacketId.
        return packetId;
    }

    /** The did init put into the data info. */
    public String getDeviceId() {
        // This returns the did held in the data info, which is null until something stores one
        // there.
        return getDataInfo().getDid();
    }

    /** The area the server gave (game and CP area ids). */
    public ServerData getAreaInfo() {
        // getAreaInfo returns the same areaConfig object as getAreaConfig.
        return areaConfig;
    }

    @Override
    public String toString() {
        return "GlobalData{" + "appId=" + appId + ", " + "appKey=" + appKey + ", " + "packetId=" + packetId + ", " + "apiVersion=" + apiVersion + ", " + "appSecret=" + appSecret + ", " + "pToken=" + pToken + ", " + "ewUserId=" + ewUserId + ", " + "initialized=" + initialized + ", " + "initData=" + initData + ", " + "userData=" + userData + ", " + "gameInfo=" + gameInfo + ", " + "areaConfig=" + areaConfig + "}";
    }
}
