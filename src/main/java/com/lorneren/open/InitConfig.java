/*
 * Carries the settings used to start the SDK: app and packet ids, a signing key and a debug
 * switch, all set by the caller before use.
 */
package com.lorneren.open;

/** Init settings (SuperSDK). */
public class InitConfig {
    private String appId;
    private String signKey;
    private String packetId;
    /**
     * False unless setDebug(true) is called.
     */
    private boolean debug;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public String toString() {
        return "InitConfig{" + "appId=" + appId + ", " + "signKey=" + signKey + ", " + "packetId=" + packetId + ", " + "debug=" + debug + "}";
    }
}
