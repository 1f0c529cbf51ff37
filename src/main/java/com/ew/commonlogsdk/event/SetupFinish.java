package com.ew.commonlogsdk.event;

import android.util.Log;

import com.ew.commonlogsdk.util.MiscUtil;
import com.ew.commonlogsdk.util.TaskRunner;

import java.util.HashMap;
import java.util.Map;

class SetupFinish implements TaskRunner.FinishCallback {
    final /* synthetic */ ReportManager this$0;

    SetupFinish(ReportManager reportManager) {
        this.this$0 = reportManager;
    }

    /**
     * Schedules cleanup of outdated records 1000 ms later, then adds any saved oaid to the extra
     * params before the task runner starts.
     */
    public void finish() {
        Map<String, Object> param;
        TaskManager.getInstance().postDelayed(ReportManager.taskName(this.this$0, "clearOutdatedRecords"), new Runnable() {
            public void run() {
                ReportManager.clearOutdatedRecords(SetupFinish.this.this$0);
            }
        }, 1000);
        String oaid = MiscUtil.getString("NEW_OAID");
        // An empty stored oaid adds nothing to the extra params. The key name is itself read from
        // storage.
        if (!oaid.isEmpty()) {
            param = new HashMap();
            param.put(MiscUtil.getString("NEW_OAID_TYPE"), oaid);
            Log.d(ReportManager.getLogTag(), "save new oaid" + oaid);
            ReportManager.getConfig(this.this$0).putExtraParams(param);
        } else {
            Log.d(ReportManager.getLogTag(), " new oaid is null");
        }
        // onIdentifiersReady runs only after the task runner finishes.
        TaskRunner.execute(ReportManager.getHostContext(this.this$0), new TaskRunner.FinishAction() {
            public void finish() {
                ReportManager.onIdentifiersReady(SetupFinish.this.this$0);
            }
        });
    }
}
