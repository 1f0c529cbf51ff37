/*
 * Holds the username and inheritance code returned by an inheritance code lookup.
 */
package com.ew.intl.bean;

/**
 * 继承码查询 (100034) 的结果
 */
public class InheritanceInfo {
    private String username;
    private String inheritanceCode;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getInheritanceCode() {
        return inheritanceCode;
    }

    public void setInheritanceCode(String inheritanceCode) {
        this.inheritanceCode = inheritanceCode;
    }

    /**
     * Sets the same field as setUsername, so either spelling fills it.
     */
    public void setUserName(String username) {
        this.username = username;
    }
}
