/*
 * SimpleCallback that ignores the OAID string it receives and triggers ReportManager.reportNormal
 * for its manager.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.open.SimpleCallback;

class OaidReadyCallback implements SimpleCallback {
    final ReportManager manager;

    OaidReadyCallback(ReportManager manager) {
        this.manager = manager;
    }

    public void callback(Object data) {
        onOaidReady((String) data);
    }

    public void onOaidReady(String oaid) {
        ReportManager.reportNormal(this.manager);
    }
}
