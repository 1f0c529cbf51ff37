package com.ew.commonlogsdk.open;

/**
 * Identifies one reporting instance: the app key names it, the app secret signs its uploads.
 */
public class EEventInstanceConfig {
    private String appkey;
    private String appsec;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getAppsec() {
        return appsec;
    }

    public void setAppsec(String appsec) {
        this.appsec = appsec;
    }
}
