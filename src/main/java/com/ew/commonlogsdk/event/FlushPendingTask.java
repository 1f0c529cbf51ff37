package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.bean.LogRecord;

import java.util.List;
import java.util.concurrent.Callable;

class FlushPendingTask implements Callable<String> {
    final /* synthetic */ String val$tag;
    final /* synthetic */ ReportManager this$0;

    FlushPendingTask(ReportManager reportManager, String str) {
        this.this$0 = reportManager;
        this.val$tag = str;
    }

    public String call() throws Exception {
        return flushPending();
    }

    /**
     * Moves pending in-memory records into the database under the store key. The flush count and
     * time change only when something was written.
     */
    public String flushPending() throws Exception {
        try {
            List<LogRecord> pending = ReportManager.takePendingRecords(this.this$0);
            if (!pending.isEmpty()) {
                ReportManager.getDatabase(this.this$0).insertRecords(pending, ReportManager.getConfig(this.this$0).getStoreKey());
                ReportManager.getFlushCount(this.this$0).incrementAndGet();
                ReportManager.getLastFlushTime(this.this$0).set(System.currentTimeMillis());
            }
        } finally {
            // The flushing flag is cleared even if the insert throws, so it cannot stay set after
            // a failure.
            ReportManager.getFlushing(this.this$0).set(false);
        }
        return null;
    }
}
