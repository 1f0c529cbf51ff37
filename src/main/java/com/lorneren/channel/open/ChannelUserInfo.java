package com.lorneren.channel.open;

import java.io.Serializable;

/** The user the channel (inner SDK) signed in, as the login call sends it. */
public class ChannelUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String openId;
    private String username;
    private String nickname;
    private String token;
    private String extra;
    private long timestamp;
    private boolean firstOpen;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }

    @Override
    public String toString() {
        return "ChannelUserInfo{" + "openId=" + openId + ", " + "username=" + username + ", " + "nickname=" + nickname + ", " + "token=" + token + ", " + "extra=" + extra + ", " + "timestamp=" + timestamp + ", " + "firstOpen=" + firstOpen + "}";
    }
}
