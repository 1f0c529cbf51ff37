/*
 * Deletes uploaded records by id, splitting them between the config's normal and instant tables by
 * record type.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.bean.LogRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class DeleteUploadedTask implements Callable<Integer> {
    final List records;
    final ReportManager manager;

    DeleteUploadedTask(ReportManager manager, List records) {
        this.manager = manager;
        this.records = records;
    }

    public Integer call() throws Exception {
        return deleteUploadedRecords();
    }

    public Integer deleteUploadedRecords() throws Exception {
        List<Long> instantIds = new ArrayList();
        List<Long> normalIds = new ArrayList();
        for (LogRecord record : (List<LogRecord>) this.records) {
            // Records that are null or have a null or non-positive id are skipped. Type 0 goes to
            // the normal table and any other type to the instant table; for example ids 5 (type 0)
            // and 7 (type 2) give normal [5] and instant [7].
            if (!(record == null || record.getId() == null || record.getId().longValue() <= 0)) {
                if (record.getType() == 0) {
                    normalIds.add(record.getId());
                } else {
                    instantIds.add(record.getId());
                }
            }
        }
        ReportManager.getDatabase(this.manager).deleteByIds(ReportManager.getConfig(this.manager).getInstantTable(), instantIds);
        ReportManager.getDatabase(this.manager).deleteByIds(ReportManager.getConfig(this.manager).getNormalTable(), normalIds);
        // Returns 1 whatever the number of rows removed.
        return 1;
    }
}
