/*
 * TaskRunner finish hook that reads the device id from DeviceInfo with the SDK's application
 * Context and passes it to the DidCallback's success method.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.open.DidCallback;
import com.ew.commonlogsdk.util.DeviceInfo;
import com.ew.commonlogsdk.util.TaskRunner;

class DidFinish implements TaskRunner.FinishCallback {
    final DidCallback callback;
    final ReportManager manager;

    DidFinish(ReportManager manager, DidCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void finish() {
        this.callback.success(DeviceInfo.getDid(AppContext.getContext()));
    }
}
