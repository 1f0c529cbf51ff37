/*
 * Periodic runnable that reports instant records first and normal records second. Any exception is
 * logged as a warning, and a throw from reportInstant means reportNormal is not reached in that
 * run.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.util.LogUtil;

class SmartHeartbeat implements Runnable {
    final ReportManager manager;

    SmartHeartbeat(ReportManager manager) {
        this.manager = manager;
    }

    public void run() {
        try {
            ReportManager.reportInstant(this.manager);
            ReportManager.reportNormal(this.manager);
        } catch (Exception error) {
            LogUtil.w(ReportManager.getLogTag(), "\u667a\u80fd\u5fc3\u8df3\u5f02\u5e38: " + error.getMessage());
        }
    }
}
