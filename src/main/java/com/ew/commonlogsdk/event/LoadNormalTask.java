/*
 * Queries type 0 records under the config's store key, capped at the configured batch size.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.bean.LogRecord;

import java.util.List;
import java.util.concurrent.Callable;

class LoadNormalTask implements Callable<List<LogRecord>> {
    final ReportManager manager;

    LoadNormalTask(ReportManager manager) {
        this.manager = manager;
    }

    public List<LogRecord> call() throws Exception {
        return loadNormalRecords();
    }

    public List<LogRecord> loadNormalRecords() throws Exception {
        // A batch size of 0 or below falls back to 50; for example 20 queries up to 20 rows, while
        // 0 or -1 queries up to 50.
        int limit = ReportManager.getConfig(this.manager).getBatchSize() > 0 ? ReportManager.getConfig(this.manager).getBatchSize() : 50;
        return ReportManager.getDatabase(this.manager).queryRecordsLimited(ReportManager.getConfig(this.manager).getStoreKey(), 0, limit);
    }
}
