package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.util.TaskRunner;

class ReportManager$5 implements TaskRunner.FinishAction {
    final /* synthetic */ ReportManager this$0;

    ReportManager$5(ReportManager reportManager) {
        this.this$0 = reportManager;
    }

    /**
     * Continues setup once the task runner signals completion.
     */
    public void finish() {
        ReportManager.onIdentifiersReady(this.this$0);
    }
}
