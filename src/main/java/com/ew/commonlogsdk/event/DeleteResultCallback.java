package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.open.DBCallback;
import com.ew.commonlogsdk.open.SimpleCallback;

class DeleteResultCallback implements SimpleCallback {
    final /* synthetic */ DBCallback val$dbCallback;
    final /* synthetic */ ReportManager this$0;

    DeleteResultCallback(ReportManager reportManager, DBCallback dBCallback) {
        this.this$0 = reportManager;
        this.val$dbCallback = dBCallback;
    }

    public void callback(Object data) {
        handleCount((Integer) data);
    }

    /**
     * Unwraps the Integer result for the DB callback. A null result would throw on intValue.
     */
    public void handleCount(Integer count) {
        this.val$dbCallback.finish(count.intValue());
    }
}
