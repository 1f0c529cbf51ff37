package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.bean.LogRecord;

import java.util.List;
import java.util.concurrent.Callable;

class LoadInstantTask implements Callable<List<LogRecord>> {
    final /* synthetic */ ReportManager this$0;

    LoadInstantTask(ReportManager reportManager) {
        this.this$0 = reportManager;
    }

    public List<LogRecord> call() throws Exception {
        return loadInstantRecords();
    }

    /**
     * Loads every type 1 record under the store key with no limit, unlike the normal-record query.
     */
    public List<LogRecord> loadInstantRecords() throws Exception {
        return ReportManager.getDatabase(this.this$0).queryRecords(ReportManager.getConfig(this.this$0).getStoreKey(), 1);
    }
}
