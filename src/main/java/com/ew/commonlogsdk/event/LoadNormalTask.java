package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.bean.LogRecord;

import java.util.List;
import java.util.concurrent.Callable;

class LoadNormalTask implements Callable<List<LogRecord>> {
    final /* synthetic */ ReportManager this$0;

    LoadNormalTask(ReportManager reportManager) {
        this.this$0 = reportManager;
    }

    public List<LogRecord> call() throws Exception {
        return loadNormalRecords();
    }

    public List<LogRecord> loadNormalRecords() throws Exception {
        // A batch size of zero or less falls back to 50. For example, a config of 0 reads at most
        // 50 type 0 records.
        int limit = ReportManager.getConfig(this.this$0).getBatchSize() > 0 ? ReportManager.getConfig(this.this$0).getBatchSize() : 50;
        return ReportManager.getDatabase(this.this$0).queryRecordsLimited(ReportManager.getConfig(this.this$0).getStoreKey(), 0, limit);
    }
}
