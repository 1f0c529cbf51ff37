/*
 * Handles the answer to the init request. On success it stores the time offset in the EventTask
 * instance, saves the method under LastMethod, and schedules onInitSuccess as a named task with a
 * delay of 1000. On error it marks the manager as not initialized and logs the app key with the
 * error message.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.bean.Response;
import com.ew.commonlogsdk.open.Callback;
import com.ew.commonlogsdk.open.ExError;
import com.ew.commonlogsdk.util.LogUtil;
import com.ew.commonlogsdk.util.MiscUtil;

class InitResponseCallback implements Callback {
    final ReportManager manager;

    InitResponseCallback(ReportManager manager) {
        this.manager = manager;
    }

    public void onSuccess(Object data) {
        handleInitResponse((Response) data);
    }

    public void handleInitResponse(Response response) {
        EventTask.getInstance().setTimeDiff(response.getTimeDiff());
        MiscUtil.saveValue("LastMethod", Integer.valueOf(response.getMethod()));
        TaskManager.getInstance().postDelayed(ReportManager.taskName(this.manager, "onInitSuccess"), new Runnable() {
            public void run() {
                ReportManager.onInitSuccess(InitResponseCallback.this.manager);
            }
        }, 1000L);
    }

    public void onError(ExError error) {
        ReportManager.setInitialized(this.manager, false);
        LogUtil.d(ReportManager.getLogTag(), ReportManager.getConfig(this.manager).getAppkey() + " -- InitApi error : " + error.getMsg());
    }
}
