/*
 * Holds the polling interval, in seconds, for checking unread customer-service messages, with a
 * setter that returns this for chaining.
 */
package com.ew.intl.open;

/**
 * 客服未读消息轮询配置
 */
public class EwCustomerServiceMsgConfig {

    /**
     * 轮询间隔(s)，默认 60 秒
     */
    private long intervalSeconds = 60L;

    public long getIntervalSeconds() {
        return intervalSeconds;
    }

    /**
     * 设置轮询间隔(s)，默认 60 秒
     */
    public EwCustomerServiceMsgConfig setIntervalSeconds(long intervalSeconds) {
        // No range check is applied, so zero or negative values are stored as given.
        this.intervalSeconds = intervalSeconds;
        return this;
    }

    @Override
    public String toString() {
        return "\"CheckCustomerServiceConfig\":" + "{"
                + "\"durationMillis\":" + intervalSeconds
                + "}";
    }
}
