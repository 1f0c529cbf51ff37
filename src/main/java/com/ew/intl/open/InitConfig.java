/*
 * Holds SDK startup settings in a mutable bean whose setters return this, so calls can be chained.
 * Values are stored as given, with no validation. debug defaults to false and privacyData to a
 * fresh PrivacyData. The string fields start null unless the three-argument constructor sets
 * appId, signKey and packetId.
 */
package com.ew.intl.open;

import com.ew.intl.bean.PrivacyData;

public class InitConfig {
    private boolean debug;
    private String appId;
    private String signKey;
    private String packetId;
    private String gameAreaId;
    private String cpAreaId;
    private String bizCenter;

    /**
     * Starts non-null so getPrivacyData returns an object without any setter call, but
     * setPrivacyData accepts null and stores it.
     */
    private PrivacyData privacyData = new PrivacyData();

    public InitConfig() {
    }

    public String getAppId() {
        return appId;
    }

    public String getBizCenter() {
        return bizCenter;
    }

    public String getCpAreaId() {
        return cpAreaId;
    }

    public String getGameAreaId() {
        return gameAreaId;
    }

    public String getPacketId() {
        return packetId;
    }

    public PrivacyData getPrivacyData() {
        return privacyData;
    }

    public String getSignKey() {
        return signKey;
    }

    public boolean isDebug() {
        return debug;
    }

    public InitConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public InitConfig setBizCenter(String bizCenter) {
        this.bizCenter = bizCenter;
        return this;
    }

    public InitConfig setCpAreaId(String cpAreaId) {
        this.cpAreaId = cpAreaId;
        return this;
    }

    public InitConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public InitConfig setGameAreaId(String gameAreaId) {
        this.gameAreaId = gameAreaId;
        return this;
    }

    public InitConfig setPacketId(String packetId) {
        this.packetId = packetId;
        return this;
    }

    public InitConfig setPrivacyData(PrivacyData privacyData) {
        this.privacyData = privacyData;
        return this;
    }

    public InitConfig setSignKey(String signKey) {
        this.signKey = signKey;
        return this;
    }

    /**
     * Delegates to Object.toString, so only the class name and hash are printed, and no field,
     * signKey included, appears when a config is logged.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Leaves debug false, privacyData at its default, and the area and bizCenter fields null.
     */
    public InitConfig(String appId, String signKey, String packetId) {
        this.appId = appId;
        this.signKey = signKey;
        this.packetId = packetId;
    }
}
