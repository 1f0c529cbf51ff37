/*
 * Runnable that reports instant records and then normal records. An exception from either is
 * logged, and one from reportInstant skips reportNormal for that run.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.util.LogUtil;

class LaunchHeartbeat implements Runnable {
    final ReportManager manager;

    LaunchHeartbeat(ReportManager manager) {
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
