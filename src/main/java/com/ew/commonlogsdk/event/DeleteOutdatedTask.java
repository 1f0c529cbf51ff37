/*
 * Deletes records older than cutoffTime from the config's instant table, limited to the config's
 * store key. It returns the count that deleteBefore reports, boxed as an Integer, and database
 * exceptions propagate to the caller.
 */
package com.ew.commonlogsdk.event;

import java.util.concurrent.Callable;

class DeleteOutdatedTask implements Callable<Integer> {
    final long cutoffTime;
    final ReportManager manager;

    DeleteOutdatedTask(ReportManager manager, long cutoffTime) {
        this.manager = manager;
        this.cutoffTime = cutoffTime;
    }

    public Integer call() throws Exception {
        return deleteOlderThan();
    }

    public Integer deleteOlderThan() throws Exception {
        return Integer.valueOf(ReportManager.getDatabase(this.manager).deleteBefore(ReportManager.getConfig(this.manager).getInstantTable(), this.cutoffTime, ReportManager.getConfig(this.manager).getStoreKey()));
    }
}
