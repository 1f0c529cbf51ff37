/*
 * Runs when setup finishes. It schedules clearOutdatedRecords with a delay of 1000 and copies a
 * stored NEW_OAID value into the config's extra params. It then starts TaskRunner on the host
 * context with onIdentifiersReady as its finish action.
 */
package com.ew.commonlogsdk.event;

import android.util.Log;

import com.ew.commonlogsdk.util.MiscUtil;
import com.ew.commonlogsdk.util.TaskRunner;

import java.util.HashMap;
import java.util.Map;

class SetupFinish implements TaskRunner.FinishCallback {
    final ReportManager manager;

    SetupFinish(ReportManager manager) {
        this.manager = manager;
    }

    public void finish() {
        Map<String, Object> param;
        TaskManager.getInstance().postDelayed(ReportManager.taskName(this.manager, "clearOutdatedRecords"), new Runnable() {
            public void run() {
                ReportManager.clearOutdatedRecords(SetupFinish.this.manager);
            }
        }, 1000);
        String oaid = MiscUtil.getString("NEW_OAID");
        if (!oaid.isEmpty()) {
            param = new HashMap();
            // The param key is itself read from storage under NEW_OAID_TYPE; with an empty OAID
            // nothing is added and only a debug line is logged.
            param.put(MiscUtil.getString("NEW_OAID_TYPE"), oaid);
            Log.d(ReportManager.getLogTag(), "save new oaid" + oaid);
            ReportManager.getConfig(this.manager).putExtraParams(param);
        } else {
            Log.d(ReportManager.getLogTag(), " new oaid is null");
        }
        TaskRunner.execute(ReportManager.getHostContext(this.manager), new TaskRunner.FinishAction() {
            public void finish() {
                ReportManager.onIdentifiersReady(SetupFinish.this.manager);
            }
        });
    }
}
