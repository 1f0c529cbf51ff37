/*
 * Holds risk-control settings as a mutable, serializable bean: four business ids as strings, a
 * timeout and an int captcha switch. Values go in through setters and come out through either the
 * get-prefixed getters or the same-named accessors, which read the same fields.
 */
package com.ew.intl.bean;

import java.io.Serializable;

/**
 * 风控配置: 各业务的 business id, token 超时与验证码开关 (1 开启)
 */
public class RiskControlData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String loginBusinessId;
    private String payBusinessId;
    private String roleBusinessId;
    private String captchaBusinessId;
    /**
     * Reads 0 until set, and the setter accepts any int, including negatives.
     */
    private int timeoutMs;
    /**
     * This is an int, not a boolean, so only the value 1 counts as on, and a fresh instance reads
     * 0, which is off.
     */
    private int captchaEnabled;

    public String getLoginBusinessId() {
        return loginBusinessId;
    }

    public void setLoginBusinessId(String loginBusinessId) {
        this.loginBusinessId = loginBusinessId;
    }

    public String getPayBusinessId() {
        return payBusinessId;
    }

    public void setPayBusinessId(String payBusinessId) {
        this.payBusinessId = payBusinessId;
    }

    public String getRoleBusinessId() {
        return roleBusinessId;
    }

    public void setRoleBusinessId(String roleBusinessId) {
        this.roleBusinessId = roleBusinessId;
    }

    public String getCaptchaBusinessId() {
        return captchaBusinessId;
    }

    public void setCaptchaBusinessId(String captchaBusinessId) {
        this.captchaBusinessId = captchaBusinessId;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public int getCaptchaEnabled() {
        return captchaEnabled;
    }

    public void setCaptchaEnabled(int captchaEnabled) {
        this.captchaEnabled = captchaEnabled;
    }

    /**
     * These name-only accessors mirror the getters above and read the same fields, so a setter's
     * change shows through both forms.
     */
    public String loginBusinessId() {
        return loginBusinessId;
    }

    public String payBusinessId() {
        return payBusinessId;
    }

    public String roleBusinessId() {
        return roleBusinessId;
    }

    public String captchaBusinessId() {
        return captchaBusinessId;
    }

    public int timeoutMs() {
        return timeoutMs;
    }

    public int captchaEnabled() {
        return captchaEnabled;
    }
}
