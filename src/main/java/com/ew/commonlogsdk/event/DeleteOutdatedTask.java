package com.ew.commonlogsdk.event;

import java.util.concurrent.Callable;

class DeleteOutdatedTask implements Callable<Integer> {
    final /* synthetic */ long val$cutoffTime;
    final /* synthetic */ ReportManager this$0;

    DeleteOutdatedTask(ReportManager reportManager, long j) {
        this.this$0 = reportManager;
        this.val$cutoffTime = j;
    }

    public Integer call() throws Exception {
        return deleteOlderThan();
    }

    /**
     * Deletes instant-table rows under the store key from before the cutoff time, and returns the
     * count from deleteBefore.
     */
    public Integer deleteOlderThan() throws Exception {
        return Integer.valueOf(ReportManager.getDatabase(this.this$0).deleteBefore(ReportManager.getConfig(this.this$0).getInstantTable(), this.val$cutoffTime, ReportManager.getConfig(this.this$0).getStoreKey()));
    }
}
