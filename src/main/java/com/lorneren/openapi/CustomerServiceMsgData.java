/*
 * Pairs a user's open id with an unread-message flag that stays false until set; its getter is
 * hasUnreadMsg, without an is prefix.
 */
package com.lorneren.openapi;

/** Whether customer service has unread messages for a user. */
public class CustomerServiceMsgData {
    private String openId;
    private boolean hasUnreadMsg;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean hasUnreadMsg() {
        return hasUnreadMsg;
    }

    public void setHasUnreadMsg(boolean hasUnreadMsg) {
        this.hasUnreadMsg = hasUnreadMsg;
    }
}
