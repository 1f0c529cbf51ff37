/*
 * Carries the signed-in user from the channel's login call into the SDK. It is either filled all
 * at once by the long constructor or built empty and partly set afterwards. The identity and
 * session strings, the timestamp and firstOpen can be changed later through setters. Age, the
 * new-user flag, the eight account-binding flags and userId are set only by the full constructor
 * and can only be read afterwards. Being Serializable, the whole object can be stored or passed
 * on.
 */
package com.lorneren.channel.open;

import java.io.Serializable;

/** The user the channel (inner SDK) signed in, as the login call sends it. */
public class ChannelUserInfo implements Serializable {
    /**
     * Pinned to 1 so the serialized form keeps the same id as members change; without it Java
     * derives an id from the class shape, which shifts with any member change.
     */
    private static final long serialVersionUID = 1L;
    private String openId;
    private String username;
    private String nickname;
    private String token;
    private String extra;
    private long timestamp;
    private boolean firstOpen;
    private int age;
    private boolean newUser;
    private boolean boundGoogle;
    private boolean boundFacebook;
    private boolean boundTwitter;
    private boolean boundLine;
    private boolean boundApple;
    private boolean boundNaver;
    private boolean boundOneStore;
    private boolean boundPlatAccount;
    private long userId;

    /**
     * Leaves every field at its default: null strings, 0 for age, timestamp and userId, and false
     * for every flag. Only the fields with setters can be filled later, so an instance built this
     * way keeps age, userId and the flags at these defaults.
     */
    public ChannelUserInfo() {
    }

    /**
     * Argument order differs from field order: age comes before timestamp and firstOpen. A
     * positional call such as (..., extra, 18, 123L, true, ...) therefore sets age 18, timestamp
     * 123 and firstOpen true.
     */
    public ChannelUserInfo(String openId, String username, String nickname, String token, String extra, int age,
                           long timestamp, boolean firstOpen, boolean newUser, boolean boundGoogle,
                           boolean boundFacebook, boolean boundTwitter, boolean boundLine, boolean boundApple,
                           boolean boundNaver, boolean boundOneStore, boolean boundPlatAccount, long userId) {
        this.openId = openId;
        this.username = username;
        this.nickname = nickname;
        this.token = token;
        this.extra = extra;
        this.age = age;
        this.timestamp = timestamp;
        this.firstOpen = firstOpen;
        this.newUser = newUser;
        this.boundGoogle = boundGoogle;
        this.boundFacebook = boundFacebook;
        this.boundTwitter = boundTwitter;
        this.boundLine = boundLine;
        this.boundApple = boundApple;
        this.boundNaver = boundNaver;
        this.boundOneStore = boundOneStore;
        this.boundPlatAccount = boundPlatAccount;
        this.userId = userId;
    }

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

    public int getAge() {
        return age;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public boolean isBoundGoogle() {
        return boundGoogle;
    }

    public boolean isBoundFacebook() {
        return boundFacebook;
    }

    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    public boolean isBoundLine() {
        return boundLine;
    }

    public boolean isBoundApple() {
        return boundApple;
    }

    public boolean isBoundNaver() {
        return boundNaver;
    }

    public boolean isBoundOneStore() {
        return boundOneStore;
    }

    public boolean isBoundPlatAccount() {
        return boundPlatAccount;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // Leaves out all eight bound flags, so two users that differ only in their bindings print
        // the same.
        return "ChannelUserInfo{" + "openId=" + openId + ", " + "username=" + username + ", " + "nickname=" + nickname + ", " + "token=" + token + ", " + "extra=" + extra + ", " + "timestamp=" + timestamp + ", " + "firstOpen=" + firstOpen + ", " + "age=" + age + ", " + "newUser=" + newUser + ", " + "userId=" + userId + "}";
    }
}
