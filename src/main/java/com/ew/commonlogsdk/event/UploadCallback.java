/*
 * Finishes the upload of a batch of records. Success increments the success count and deletes
 * exactly those records, using a DBCallback that ignores the count. Failure increments the fail
 * count and logs the tag with the error message; this callback does not delete the records in that
 * case.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.bean.Response;
import com.ew.commonlogsdk.open.Callback;
import com.ew.commonlogsdk.open.DBCallback;
import com.ew.commonlogsdk.open.ExError;
import com.ew.commonlogsdk.util.LogUtil;

import java.util.List;

class UploadCallback implements Callback {
    final List records;
    final String tag;
    final ReportManager manager;

    UploadCallback(ReportManager manager, List records, String tag) {
        this.manager = manager;
        this.records = records;
        this.tag = tag;
    }

    public void onSuccess(Object data) {
        onUploadSuccess((Response) data);
    }

    public void onUploadSuccess(Response data) {
        ReportManager.getSuccessCount(this.manager).incrementAndGet();
        ReportManager.deleteRecords(this.manager, this.records, new DBCallback() {
            public void finish(int affected) {
            }
        });
    }

    public void onError(ExError error) {
        ReportManager.getFailCount(this.manager).incrementAndGet();
        String str = ReportManager.getLogTag();
        StringBuilder append = new StringBuilder().append(this.tag).append("\u5931\u8d25: ");
        // A null error logs a fixed fallback text in place of a message.
        LogUtil.w(str, append.append(error != null ? error.getMsg() : "\u672a\u77e5\u9519\u8bef").toString());
    }
}
