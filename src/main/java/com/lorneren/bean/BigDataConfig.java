package com.lorneren.bean;

/** The event-log app key, secret and business id a reporter sends under. */
public class BigDataConfig {
    private final String appKey;
    private final String appSec;
    private final String bizId;

    public BigDataConfig(String appKey, String appSec, String bizId) {
        this.appKey = appKey;
        this.appSec = appSec;
        this.bizId = bizId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSec() {
        return appSec;
    }

    public String getBizId() {
        return bizId;
    }
}
