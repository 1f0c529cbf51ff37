package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.open.EEventInitConfig;
import com.ew.commonlogsdk.open.EEventInstanceConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The settings of one reporting instance: its keys, the host, what init gave, what the server
 * config sets, and the identifiers added to every upload.
 */
class ReportConfig {
    private final String appkey;
    private final String appsec;
    private volatile String host;
    private volatile EEventInitConfig initConfig = new EEventInitConfig();
    private final Map<String, Object> extraParams = new ConcurrentHashMap<>();
    private volatile String did = "";
    private volatile String ipv4 = "";
    private volatile String ipv6 = "";
    private volatile int reportInterval;
    private volatile int queueSize;

    ReportConfig(EEventInstanceConfig config) {
        this.appkey = config.getAppkey();
        this.appsec = config.getAppsec();
    }

    String getAppkey() {
        return appkey;
    }

    String getAppsec() {
        return appsec;
    }

    String getHost() {
        return host;
    }

    void setHost(String host) {
        this.host = host;
    }

    EEventInitConfig getInitConfig() {
        return initConfig;
    }

    void setInitConfig(EEventInitConfig initConfig) {
        this.initConfig = initConfig;
    }

    Map<String, Object> getExtraParams() {
        return extraParams;
    }

    void putExtraParams(Map<String, Object> params) {
        extraParams.putAll(params);
    }

    String getDid() {
        return did;
    }

    void setDid(String did) {
        this.did = did;
    }

    String getIpv4() {
        return ipv4;
    }

    void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    String getIpv6() {
        return ipv6;
    }

    void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }

    /**
     * Upload interval from the server config, in ms; 0 until it has answered.
     */
    int getReportInterval() {
        return reportInterval;
    }

    void setReportInterval(int reportInterval) {
        this.reportInterval = reportInterval;
    }

    void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }

    /**
     * The server's queue size: how many normal records one upload takes (0 when not given).
     */
    int getBatchSize() {
        return queueSize;
    }

    /**
     * Rows of this instance are kept under its app key in tables shared by all instances.
     */
    String getStoreKey() {
        return appkey;
    }

    String getInstantTable() {
        return LogDatabase.TABLE_INSTANT;
    }

    String getNormalTable() {
        return LogDatabase.TABLE_NORMAL;
    }
}
