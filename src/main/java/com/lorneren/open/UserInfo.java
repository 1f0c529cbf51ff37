/*
 * Captures a signed-in user as an immutable value: every field is final and set once by the single
 * constructor, and only getters follow, so a new login needs a new object. Besides the open id,
 * name, token, sign, extra data, area and age, it carries a timestamp, a first-open flag and eight
 * flags telling which external accounts are bound.
 */
package com.lorneren.open;

/** The signed-in user as SuperSDK's LoginListener gets it. */
public class UserInfo {
    private final String openId;
    private final String username;
    private final String token;
    private final String sign;
    private final String extra;
    private final String areaId;
    /**
     * age and timestamp are copied unchanged with no range check, so any value the caller passes,
     * negative included, is kept.
     */
    private final int age;
    private final long timestamp;
    private final boolean firstOpen;
    private final boolean boundGoogle;
    private final boolean boundFacebook;
    private final boolean boundTwitter;
    private final boolean boundLine;
    private final boolean boundApple;
    private final boolean boundNaver;
    private final boolean boundOneStore;
    private final boolean boundPlatAccount;

    /**
     * Arguments are positional and nine booleans run in a row, firstOpen and then the bound flags
     * in field order, so swapping two of them still compiles but mixes up the flags; check every
     * call site against this order when adding a parameter.
     */
    public UserInfo(String openId, String username, String token, String sign, String extra, String areaId, int age,
                    long timestamp, boolean firstOpen, boolean boundGoogle, boolean boundFacebook, boolean boundTwitter,
                    boolean boundLine, boolean boundApple, boolean boundNaver, boolean boundOneStore, boolean boundPlatAccount) {
        this.openId = openId;
        this.username = username;
        this.token = token;
        this.sign = sign;
        this.extra = extra;
        this.areaId = areaId;
        this.age = age;
        this.timestamp = timestamp;
        this.firstOpen = firstOpen;
        this.boundGoogle = boundGoogle;
        this.boundFacebook = boundFacebook;
        this.boundTwitter = boundTwitter;
        this.boundLine = boundLine;
        this.boundApple = boundApple;
        this.boundNaver = boundNaver;
        this.boundOneStore = boundOneStore;
        this.boundPlatAccount = boundPlatAccount;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getSign() {
        return sign;
    }

    public String getExtra() {
        return extra;
    }

    public String getAreaId() {
        return areaId;
    }

    public int getAge() {
        return age;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isFirstOpen() {
        return firstOpen;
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
}
