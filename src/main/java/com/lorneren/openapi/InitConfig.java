package com.lorneren.openapi;

/** What the game initialises the SDK with: its app id, sign key and packet id; env 0 is the debug environment. */
public class InitConfig {
    private String appId;
    private String signKey;
    private String packetId;
    private int env;
    private boolean landscape;

    public InitConfig(String appId, String signKey, String packetId) {
        this.appId = appId;
        this.signKey = signKey;
        this.packetId = packetId;
    }

    public String getAppId() {
        return appId;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getPacketId() {
        return packetId;
    }

    public int getEnv() {
        return env;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }
}
