/*
 * Runnable that calls ReportManager.instantHeartbeat for its manager and logs any exception as a
 * warning instead of letting it leave run.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.util.LogUtil;

class InstantHeartbeat implements Runnable {
    final ReportManager manager;

    InstantHeartbeat(ReportManager manager) {
        this.manager = manager;
    }

    public void run() {
        try {
            ReportManager.instantHeartbeat(this.manager);
        } catch (Exception error) {
            LogUtil.w(ReportManager.getLogTag(), "\u5373\u65f6\u5fc3\u8df3\u5f02\u5e38: " + error.getMessage());
        }
    }
}
