/*
 * Holds a server's id and name as two mutable strings, both null until set, and shows them through
 * toString.
 */
package com.lorneren.open;

/** The game server the player is on. */
public class ServerInfo {
    private String serverId;
    private String serverName;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        // Null fields print as the word null through string concatenation.
        return "ServerInfo{" + "serverId=" + serverId + ", " + "serverName=" + serverName + "}";
    }
}
