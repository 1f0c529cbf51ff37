package com.ew.commonlogsdk.open;

import android.content.Context;

import com.ew.commonlogsdk.event.DidManager;
import com.ew.commonlogsdk.event.ReportManager;

/**
 * Entry point of the event-log SDK. One instance per app key; each reports through its own
 * {@link ReportManager}.
 */
public class EEventSDK {
    private final ReportManager manager;

    private EEventSDK(ReportManager manager) {
        this.manager = manager;
    }

    public static EEventSDK getInstance(Context context, EEventInstanceConfig config) {
        return new EEventSDK(ReportManager.getInstance(context, config));
    }

    /**
     * The server that takes init, config and uploads, e.g. "https://log.example.com".
     */
    public void setHost(String host) {
        manager.setHost(host);
    }

    public void init(EEventInitConfig config) {
        manager.init(config);
    }

    public String getTraceId() {
        return manager.getTraceId();
    }

    public void onAppLaunch() {
        manager.onAppLaunch();
    }

    public void customEvent(String eventName, EEventExtend extend) {
        manager.customEvent(eventName, extend);
    }

    /**
     * The stored device id; empty until the first init has made it.
     */
    public String getDid() {
        return DidManager.getInstance().getDid();
    }
}
