/*
 * Serializable holder for one custom rule: app id, rule id, key, value and type. It is built
 * either empty or from all five values at once.
 */
package com.ew.intl.bean;

import java.io.Serializable;

/**
 * 初始化下发的自定义规则 (customizeRule 的一项)
 */
public class CustomizeRuleData implements Serializable {
    private static final long serialVersionUID = 1L;
    private int appId;
    /**
     * ruleId and key have no setters, so only the five-argument constructor can set them, and
     * ruleId also has no getter.
     */
    private int ruleId;
    private String key;
    private String value;
    private int type;

    public CustomizeRuleData() {
    }

    public CustomizeRuleData(int appId, int ruleId, String key, String value, int type) {
        this.appId = appId;
        this.ruleId = ruleId;
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
