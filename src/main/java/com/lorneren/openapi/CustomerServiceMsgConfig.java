/*
 * Holds the polling interval for unread customer-service messages, which the no-argument
 * constructor sets to 60 seconds.
 */
package com.lorneren.openapi;

/** How often to ask for unread customer-service messages. */
public class CustomerServiceMsgConfig {
    private long intervalSeconds;

    public long getIntervalSeconds() {
        return intervalSeconds;
    }

    /**
     * Takes any long, zero or negative included, without checking.
     */
    public void setIntervalSeconds(long intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    public CustomerServiceMsgConfig() {
        intervalSeconds = 60;
    }
    @Override
    public String toString() {
        return "CustomerServiceMsgConfig{" + "intervalSeconds=" + intervalSeconds + "}";
    }
}
