/*
 * Plain holder for a user's Apple sign-in result: an ID, a token, an email and a name. Each field
 * starts null and is filled only through its setter.
 */
package com.ew.intl.open;

public class AppleUserData {
    /**
     * 用户的唯一标识符
     */
    private String userId;
    /**
     * Apple 令牌
     */
    private String token;
    /**
     * 用户的电子邮件地址
     */
    private String email;
    /**
     * 用户名称
     */
    private String username;

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Delegates to Object.toString, so the text shows the class name and hash code, not any
        // field value.
        return super.toString();
    }
}
