package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.util.TaskRunner;

class IdentifiersFinish implements TaskRunner.FinishAction {
    final /* synthetic */ ReportManager this$0;

    IdentifiersFinish(ReportManager reportManager) {
        this.this$0 = reportManager;
    }

    /**
     * Continues setup once the task runner signals completion.
     */
    public void finish() {
        ReportManager.onIdentifiersReady(this.this$0);
    }
}
