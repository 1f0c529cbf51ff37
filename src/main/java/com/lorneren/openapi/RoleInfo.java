/*
 * Describes the game's role for the v2 API: owner open id, server, role id and name, levels,
 * combat value, versions, free-form properties and creation time. Every field is a String, numbers
 * included, so values pass through as the game formats them. It is built empty and filled by
 * setters, or copied from a v1 GameInfo, and is Serializable with a fixed serialVersionUID.
 */
package com.lorneren.openapi;

import java.io.Serializable;

/** The game's role, as the game sets it. */
public class RoleInfo implements Serializable {
    /**
     * Changing this number makes earlier serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String openId;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String roleVipLevel;
    private String combatValue;
    private String gameVersion;
    private String gameResVersion;
    /**
     * Holds whatever string the game passes, copied as is with no parsing.
     */
    private String properties;
    private String roleCreateTime;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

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

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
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

    public String getGameResVersion() {
        return gameResVersion;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public RoleInfo() {
    }

    /**
     * Copies nine fields from the v1 game info, renaming vipLevel to roleVipLevel; openId,
     * gameResVersion and roleCreateTime keep their null defaults. gameInfo must be non-null, since
     * its getters are called directly; OrderInfo checks for null before calling this.
     */
    public RoleInfo(com.lorneren.open.GameInfo gameInfo) {
        this.serverId = gameInfo.getServerId();
        this.serverName = gameInfo.getServerName();
        this.roleId = gameInfo.getRoleId();
        this.roleName = gameInfo.getRoleName();
        this.roleLevel = gameInfo.getRoleLevel();
        this.roleVipLevel = gameInfo.getVipLevel();
        this.combatValue = gameInfo.getCombatValue();
        this.gameVersion = gameInfo.getGameVersion();
        this.properties = gameInfo.getProperties();
    }
    @Override
    public String toString() {
        // Prints all twelve fields, null ones as the word null; OrderInfo and GameInfo reuse it
        // when they print their role.
        return "RoleInfo{" + "openId=" + openId + ", " + "serverId=" + serverId + ", " + "serverName=" + serverName + ", " + "roleId=" + roleId + ", " + "roleName=" + roleName + ", " + "roleLevel=" + roleLevel + ", " + "roleVipLevel=" + roleVipLevel + ", " + "combatValue=" + combatValue + ", " + "gameVersion=" + gameVersion + ", " + "gameResVersion=" + gameResVersion + ", " + "properties=" + properties + ", " + "roleCreateTime=" + roleCreateTime + "}";
    }
}
