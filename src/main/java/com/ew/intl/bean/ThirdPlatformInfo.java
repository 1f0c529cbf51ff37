package com.ew.intl.bean;

import java.io.Serializable;

/**
 * 账号绑定的一个第三方平台 (tinfolist 的一项): 类型, 绑定标记 (1 已绑定), 平台账号名
 */
public class ThirdPlatformInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int type;
    private int flag;
    private String un;

    public ThirdPlatformInfo() {
    }

    public ThirdPlatformInfo(int type, int flag, String un) {
        this.type = type;
        this.flag = flag;
        this.un = un;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * The bind flag: 1 when bound.
     */
    public int getBindStatus() {
        return flag;
    }

    /**
     * The platform account name shown beside a bound type.
     */
    public String getTip() {
        return un;
    }
}
