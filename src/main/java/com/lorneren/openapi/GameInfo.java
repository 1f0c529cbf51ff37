/*
 * Holds an event type and role for the v2 API, built empty or converted from a v1 CollectInfo.
 */
package com.lorneren.openapi;

/** A role event (v2): its type and the role. */
public class GameInfo {
    private int eventType;
    private RoleInfo roleInfo;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public GameInfo() {
    }

    /**
     * collectInfo and its game info must be non-null, since both are dereferenced directly; the
     * role is a new RoleInfo rebuilt from the v1 game info.
     */
    public GameInfo(com.lorneren.open.CollectInfo collectInfo) {
        this.eventType = collectInfo.getEventType();
        this.roleInfo = new RoleInfo(collectInfo.getGameInfo());
    }
    @Override
    public String toString() {
        return "GameInfo{" + "eventType=" + eventType + ", " + "roleInfo=" + roleInfo + "}";
    }
}
