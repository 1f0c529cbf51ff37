/*
 * Carries a Facebook user's id, name and token. The no-argument constructor leaves all three null,
 * and each setter returns this so calls can be chained.
 */
package com.ew.intl.open;

public class FacebookUserData {

    private String userId;
    private String name;
    private String token;

    public FacebookUserData() {
    }

    public FacebookUserData(String userId, String name, String token) {
        this.userId = userId;
        this.name = name;
        this.token = token;
    }

    public String getName() {
        return this.name;
    }

    public String getToken() {
        return this.token;
    }

    public String getUserId() {
        return this.userId;
    }

    public FacebookUserData setName(String name) {
        this.name = name;
        return this;
    }

    public FacebookUserData setToken(String token) {
        this.token = token;
        return this;
    }

    public FacebookUserData setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Defers to Object.toString, so the output is the class name and hash code, not the id, name
     * or token.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
