/*
 * Wraps the channel's user id as one mutable string, null until setChannelUid runs; UserData nests
 * it and prints it through this toString.
 */
package com.lorneren.openapi;

/** The channel's own user id. */
public class UserInfo {
    private String channelUid;

    public String getChannelUid() {
        return channelUid;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    @Override
    public String toString() {
        return "UserInfo{" + "channelUid=" + channelUid + "}";
    }
}
