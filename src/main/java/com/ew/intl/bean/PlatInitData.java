/*
 * Serializable holder that carries one PlatUAConfig, set through setUaConfig.
 */
package com.ew.intl.bean;

import java.io.Serializable;

/**
 * 平台初始化数据: 协议配置
 */
public class PlatInitData implements Serializable {
    private static final long serialVersionUID = 1L;
    private PlatUAConfig uaConfig;

    public void setUaConfig(PlatUAConfig uaConfig) {
        this.uaConfig = uaConfig;
    }
}
