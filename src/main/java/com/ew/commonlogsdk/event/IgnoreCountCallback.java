package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.open.SimpleCallback;

class IgnoreCountCallback implements SimpleCallback {
    final /* synthetic */ ReportManager this$0;

    IgnoreCountCallback(ReportManager reportManager) {
        this.this$0 = reportManager;
    }

    public void callback(Object data) {
        onCountResult((Integer) data);
    }

    /**
     * The count result is ignored. The task is run only for its effect.
     */
    public void onCountResult(Integer count) {
    }
}
