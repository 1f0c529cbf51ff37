/*
 * An immutable, serializable description of one third-party login option: its type, sort position
 * and availability, all fixed at construction.
 */
package com.ew.intl.bean;

import java.io.Serializable;

/**
 * 一种第三方登录方式: 账号类型, 排序位置, 是否可用
 */
public class ThirdLoginConfigItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private final int loginType;
    private final int order;
    private final boolean enabled;

    public ThirdLoginConfigItem(int loginType, int order, boolean enabled) {
        this.loginType = loginType;
        this.order = order;
        this.enabled = enabled;
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * This is an alias of getLoginType, and both return the same constructor value.
     */
    public int getType() {
        return loginType;
    }

    public int getOrder() {
        return order;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
