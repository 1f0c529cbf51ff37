/*
 * Carries the result of an unread-message check, namely the game's open ID and whether unread
 * messages exist, with chainable setters and a JSON-shaped toString.
 */
package com.ew.intl.open;

/**
 * 客服未读消息数据
 */
public class EwCustomerServiceMsgData {

    private String openId;

    /**
     * 是否有未读消息
     */
    private boolean hasUnreadMsg = false;

    /**
     * 获取游戏的OpenID
     */
    public String getOpenId() {
        return openId;
    }

    /**
     * 是否有未读消息
     */
    public boolean hasUnreadMsg() {
        return hasUnreadMsg;
    }

    /**
     * 设置是否有未读消息
     */
    public EwCustomerServiceMsgData setHasUnreadMsg(boolean hasUnreadMsg) {
        this.hasUnreadMsg = hasUnreadMsg;
        return this;
    }

    /**
     * 设置游戏的OpenID
     */
    public EwCustomerServiceMsgData setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    @Override
    public String toString() {
        // A null openId prints as the text null between quotes, and hasUnreadMsg shows false until
        // it is set.
        return "\"CustomerServiceData\":" + "{"
                + "\"openId\":\"" + openId + '\"'
                + ",\"hasUnreadMsg\":" + hasUnreadMsg
                + "}";
    }
}
