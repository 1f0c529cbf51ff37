/*
 * Scheduled batch step that flushes the manager's queue and then uploads a batch. An exception
 * from either call is logged as a warning, and a failed flush skips that run's upload.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.util.LogUtil;

class BatchTask implements Runnable {
    final ReportManager manager;

    BatchTask(ReportManager manager) {
        this.manager = manager;
    }

    public void run() {
        try {
            ReportManager.flushQueue(this.manager);
            ReportManager.uploadBatch(this.manager);
        } catch (Exception error) {
            LogUtil.w(ReportManager.getLogTag(), "\u6279\u91cf\u5904\u7406\u5f02\u5e38: " + error.getMessage());
        }
    }
}
