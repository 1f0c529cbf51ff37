/*
 * Carries the game's current server and role details as plain string fields. They are filled
 * through setters or the four-argument constructor and sent between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must list the fields in the same order.
 * toString renders them as a JSON-like fragment.
 */
package com.ew.intl.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EwGameInfo implements Parcelable {

    /**
     * Android rebuilds instances through this creator, which calls the Parcel constructor.
     */
    public static final Parcelable.Creator<EwGameInfo> CREATOR = new Parcelable.Creator<EwGameInfo>() {
        @Override
        public EwGameInfo createFromParcel(Parcel source) {
            return new EwGameInfo(source);
        }

        @Override
        public EwGameInfo[] newArray(int size) {
            return new EwGameInfo[size];
        }
    };
    /**
     * All nine fields start null and are stored as given. Levels and combat value are kept as
     * strings, not numbers.
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vipLevel;
    private String properties;
    private String combatValue;
    private String gameVersion;

    public EwGameInfo() {
    }

    /**
     * Sets only the server and role identity. Role level, VIP level, properties, combat value and
     * game version stay null until set.
     */
    public EwGameInfo(String serverId, String serverName, String roleId, String roleName) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
    }

    public String getCombatValue() {
        return combatValue;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getProperties() {
        return properties;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setCombatValue(String value) {
        combatValue = value;
    }

    public void setGameVersion(String value) {
        gameVersion = value;
    }

    public void setProperties(String value) {
        properties = value;
    }

    public void setRoleId(String value) {
        roleId = value;
    }

    public void setRoleLevel(String value) {
        roleLevel = value;
    }

    public void setRoleName(String value) {
        roleName = value;
    }

    public void setServerId(String value) {
        serverId = value;
    }

    public void setServerName(String value) {
        serverName = value;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Joins the values as they are, without escaping, so a null field prints as "null" inside
     * quotes, e.g. "roleLevel":"null". The text is a quoted name followed by an object, not a bare
     * object.
     */
    @Override
    public String toString() {
        return "\"EwGameInfo\":{" +
                "\"serverId\":\"" + serverId + '\"' +
                ",\"serverName\":\"" + serverName + '\"' +
                ",\"roleId\":\"" + roleId + '\"' +
                ",\"roleName\":\"" + roleName + '\"' +
                ",\"roleLevel\":\"" + roleLevel + '\"' +
                ",\"vipLevel\":\"" + vipLevel + '\"' +
                ",\"properties\":\"" + properties + '\"' +
                ",\"combatValue\":\"" + combatValue + '\"' +
                ",\"gameVersion\":\"" + gameVersion + '\"' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is serverId, serverName, roleId, roleName, roleLevel, vipLevel, properties,
     * combatValue, gameVersion. The Parcel constructor must read the same sequence, or values land
     * in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serverId);
        dest.writeString(this.serverName);
        dest.writeString(this.roleId);
        dest.writeString(this.roleName);
        dest.writeString(this.roleLevel);
        dest.writeString(this.vipLevel);
        dest.writeString(this.properties);
        dest.writeString(this.combatValue);
        dest.writeString(this.gameVersion);
    }

    /**
     * Reads back the nine strings in writeToParcel's order; fields written as null come back null.
     */
    protected EwGameInfo(Parcel in) {
        this.serverId = in.readString();
        this.serverName = in.readString();
        this.roleId = in.readString();
        this.roleName = in.readString();
        this.roleLevel = in.readString();
        this.vipLevel = in.readString();
        this.properties = in.readString();
        this.combatValue = in.readString();
        this.gameVersion = in.readString();
    }

}
