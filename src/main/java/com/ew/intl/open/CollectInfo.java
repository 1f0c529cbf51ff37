/*
 * A mutable carrier for one game event report, bundling an event type code, role info and a
 * free-form extra string.
 */
package com.ew.intl.open;

import com.ew.intl.bean.EwGameInfo;

/**
 * 游戏事件上报信息: 事件类型 (0 进入游戏, 1 创建角色, 2 升级, 101, 108), 角色信息和扩展内容
 */
public class CollectInfo {
    private int eventType;
    private EwGameInfo gameInfo;
    private String extra;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public EwGameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(EwGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // Renders all three fields for logging; gameInfo appears through its own toString, and a
        // null extra prints as null inside the quotes.
        return "CollectInfo{eventType=" + eventType + ", gameInfo=" + gameInfo + ", extra='" + extra + "'}";
    }
}
