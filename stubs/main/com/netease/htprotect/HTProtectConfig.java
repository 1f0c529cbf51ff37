// Stand-in for Netease HTProtect's HTProtectConfig: where the protection service is.
package com.netease.htprotect;

public class HTProtectConfig {
    private int serverType;
    private String host;

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public String toString() {
        return "HTProtectConfig{serverType=" + serverType + ", host=" + host + "}";
    }
}
