package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.bean.Response;
import com.ew.commonlogsdk.open.Callback;
import com.ew.commonlogsdk.open.DBCallback;
import com.ew.commonlogsdk.open.ExError;
import com.ew.commonlogsdk.util.LogUtil;

import java.util.List;

class UploadCallback implements Callback {
    final /* synthetic */ List val$records;
    final /* synthetic */ String val$tag;
    final /* synthetic */ ReportManager this$0;

    UploadCallback(ReportManager reportManager, List list, String str) {
        this.this$0 = reportManager;
        this.val$records = list;
        this.val$tag = str;
    }

    public void onSuccess(Object data) {
        onUploadSuccess((Response) data);
    }

    /**
     * Records are deleted only after a successful upload. On error they are left in place.
     */
    public void onUploadSuccess(Response data) {
        ReportManager.getSuccessCount(this.this$0).incrementAndGet();
        ReportManager.deleteRecords(this.this$0, this.val$records, new DBCallback() {
            // The number of deleted rows is ignored.
            public void finish(int affected) {
            }
        });
    }

    /**
     * Counts the failure and logs the tag. A null error logs a fallback message instead of
     * throwing.
     */
    public void onError(ExError error) {
        ReportManager.getFailCount(this.this$0).incrementAndGet();
        String str = ReportManager.getLogTag();
        StringBuilder append = new StringBuilder().append(this.val$tag).append("\u5931\u8d25: ");
        LogUtil.w(str, append.append(error != null ? error.getMsg() : "\u672a\u77e5\u9519\u8bef").toString());
    }
}
