package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.open.DidCallback;
import com.ew.commonlogsdk.util.DeviceInfo;
import com.ew.commonlogsdk.util.TaskRunner;

class DidFinish implements TaskRunner.FinishCallback {
    final /* synthetic */ DidCallback val$callback;
    final /* synthetic */ ReportManager this$0;

    DidFinish(ReportManager reportManager, DidCallback didCallback) {
        this.this$0 = reportManager;
        this.val$callback = didCallback;
    }

    /**
     * Runs once the task runner finishes, and hands the caller the device id read from the
     * application context.
     */
    public void finish() {
        this.val$callback.success(DeviceInfo.getDid(AppContext.getContext()));
    }
}
