/*
 * Holds one game role as text fields, from server and role names to levels and combat value. It
 * can be built empty or copied from an openapi RoleInfo, as PayConfig and CollectInfo both do.
 * Being Serializable lets it travel inside PayConfig, which is Serializable too.
 */
package com.lorneren.open;

import java.io.Serializable;

/** The role (v1) that the SDK sends with role events and orders. */
public class GameInfo implements Serializable {
    /**
     * Pinned to 1 so the serialized id does not change with the class shape; without it Java
     * derives one from the members.
     */
    private static final long serialVersionUID = 1L;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Levels and combat value are kept as strings and never parsed here, so "10" and "010" count
     * as different values.
     */
    private String roleLevel;
    private String vipLevel;
    private String properties;
    private String combatValue;
    private String gameVersion;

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

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public String getCombatValue() {
        return combatValue;
    }

    public void setCombatValue(String combatValue) {
        this.combatValue = combatValue;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public GameInfo() {
    }

    /**
     * Copies each RoleInfo value one to one, except that vipLevel is read from getRoleVipLevel. A
     * null roleInfo throws NullPointerException, which is why both callers check for null first.
     */
    public GameInfo(com.lorneren.openapi.RoleInfo roleInfo) {
        this.serverId = roleInfo.getServerId();
        this.serverName = roleInfo.getServerName();
        this.roleId = roleInfo.getRoleId();
        this.roleName = roleInfo.getRoleName();
        this.roleLevel = roleInfo.getRoleLevel();
        this.vipLevel = roleInfo.getRoleVipLevel();
        this.properties = roleInfo.getProperties();
        this.combatValue = roleInfo.getCombatValue();
        this.gameVersion = roleInfo.getGameVersion();
    }
    @Override
    public String toString() {
        // Prints every field as name=value, with nulls shown as "null".
        return "GameInfo{" + "serverId=" + serverId + ", " + "serverName=" + serverName + ", " + "roleId=" + roleId + ", " + "roleName=" + roleName + ", " + "roleLevel=" + roleLevel + ", " + "vipLevel=" + vipLevel + ", " + "properties=" + properties + ", " + "combatValue=" + combatValue + ", " + "gameVersion=" + gameVersion + "}";
    }
}
