/*
 * Receives risk events by name, with or without an accompanying openId.
 */
package com.ew.intl.risk;

public interface RiskEventSink {
    void onRiskEvent(String eventName);

    void onRiskEvent(String eventName, String openId);
}
