/*
 * Holds the values a channel is set up with as plain fields filled through setters.
 * BChannel.doInit receives it and logs it. Nothing is checked or defaulted, so unset strings stay
 * null.
 */
package com.lorneren.channel.open;

import com.lorneren.openapi.PrivacyConfig;

/** What the channel (inner SDK) is initialised with. */
public class ChannelInitConfig {
    private String appId;
    private String appKey;
    private String merId;
    private String packetId;
    /**
     * A free string, stored and returned without parsing.
     */
    private String extra;
    /**
     * False until set.
     */
    private boolean debug;
    /**
     * These three area fields share names with ServerData's fields. This class holds its own
     * copies, and nothing here links the two.
     */
    private String gameAreaId;
    private String cpAreaId;
    private String bizCenter;
    /**
     * May stay null; no default is made here.
     */
    private PrivacyConfig privacyConfig;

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

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getGameAreaId() {
        return gameAreaId;
    }

    public void setGameAreaId(String gameAreaId) {
        this.gameAreaId = gameAreaId;
    }

    public String getCpAreaId() {
        return cpAreaId;
    }

    public void setCpAreaId(String cpAreaId) {
        this.cpAreaId = cpAreaId;
    }

    public String getBizCenter() {
        return bizCenter;
    }

    public void setBizCenter(String bizCenter) {
        this.bizCenter = bizCenter;
    }

    public PrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }

    public void setPrivacyConfig(PrivacyConfig privacyConfig) {
        this.privacyConfig = privacyConfig;
    }
}
