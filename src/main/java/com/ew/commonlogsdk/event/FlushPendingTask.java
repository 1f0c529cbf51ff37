/*
 * Moves the records taken from the manager's pending list into the database under the store key.
 * When at least one record was pending, it increments the flush count and sets the last flush time
 * to the current time.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.bean.LogRecord;

import java.util.List;
import java.util.concurrent.Callable;

class FlushPendingTask implements Callable<String> {
    final String tag;
    final ReportManager manager;

    FlushPendingTask(ReportManager manager, String tag) {
        this.manager = manager;
        this.tag = tag;
    }

    public String call() throws Exception {
        return flushPending();
    }

    public String flushPending() throws Exception {
        try {
            List<LogRecord> pending = ReportManager.takePendingRecords(this.manager);
            if (!pending.isEmpty()) {
                ReportManager.getDatabase(this.manager).insertRecords(pending, ReportManager.getConfig(this.manager).getStoreKey());
                ReportManager.getFlushCount(this.manager).incrementAndGet();
                ReportManager.getLastFlushTime(this.manager).set(System.currentTimeMillis());
            }
        } finally {
            // Runs in finally, so the flushing flag is cleared even when the take or the insert
            // throws, or when nothing was pending.
            ReportManager.getFlushing(this.manager).set(false);
        }
        return null;
    }
}
