package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.util.LogUtil;

class BatchTask implements Runnable {
    final /* synthetic */ ReportManager this$0;

    BatchTask(ReportManager reportManager) {
        this.this$0 = reportManager;
    }

    /**
     * Flush runs before upload. An exception from either is logged as a warning and not rethrown.
     */
    public void run() {
        try {
            ReportManager.flushQueue(this.this$0);
            ReportManager.uploadBatch(this.this$0);
        } catch (Exception error) {
            LogUtil.w(ReportManager.getLogTag(), "\u6279\u91cf\u5904\u7406\u5f02\u5e38: " + error.getMessage());
        }
    }
}
