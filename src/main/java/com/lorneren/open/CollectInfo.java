/*
 * Wraps one role event for the v1 interface. It is either set field by field or converted from the
 * openapi GameInfo.
 */
package com.lorneren.open;

/** A role event (v1): its type, the role and extra text. */
public class CollectInfo {
    private int eventType;
    private GameInfo gameInfo;
    private String extra;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public CollectInfo() {
    }

    /**
     * The parameter is the openapi GameInfo, while the field uses this package's GameInfo. A null
     * role info gives a null gameInfo, extra stays null, and a null argument throws
     * NullPointerException.
     */
    public CollectInfo(com.lorneren.openapi.GameInfo gameInfo) {
        this.eventType = gameInfo.getEventType();
        this.gameInfo = gameInfo.getRoleInfo() == null ? null : new GameInfo(gameInfo.getRoleInfo());
    }
    @Override
    public String toString() {
        return "CollectInfo{" + "eventType=" + eventType + ", " + "gameInfo=" + gameInfo + ", " + "extra=" + extra + "}";
    }
}
