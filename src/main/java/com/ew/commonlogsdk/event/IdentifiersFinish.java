/*
 * TaskRunner finish action that calls ReportManager.onIdentifiersReady for its manager.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.util.TaskRunner;

class IdentifiersFinish implements TaskRunner.FinishAction {
    final ReportManager manager;

    IdentifiersFinish(ReportManager manager) {
        this.manager = manager;
    }

    public void finish() {
        ReportManager.onIdentifiersReady(this.manager);
    }
}
