/*
 * Queries records of type 1 under the config's store key, with no row limit, unlike
 * LoadNormalTask. Database exceptions propagate to the caller.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.bean.LogRecord;

import java.util.List;
import java.util.concurrent.Callable;

class LoadInstantTask implements Callable<List<LogRecord>> {
    final ReportManager manager;

    LoadInstantTask(ReportManager manager) {
        this.manager = manager;
    }

    public List<LogRecord> call() throws Exception {
        return loadInstantRecords();
    }

    public List<LogRecord> loadInstantRecords() throws Exception {
        return ReportManager.getDatabase(this.manager).queryRecords(ReportManager.getConfig(this.manager).getStoreKey(), 1);
    }
}
