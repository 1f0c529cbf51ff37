/*
 * Receives a loaded batch of instant records and uploads it through ReportManager.uploadRecords
 * with a label. The instant-uploading flag is cleared in finally, so it resets even when the
 * upload throws.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.bean.LogRecord;
import com.ew.commonlogsdk.open.SimpleCallback;

import java.util.List;

class InstantUploadCallback implements SimpleCallback {
    final ReportManager manager;

    InstantUploadCallback(ReportManager manager) {
        this.manager = manager;
    }

    public void callback(Object data) {
        uploadInstant((List) data);
    }

    public void uploadInstant(List<LogRecord> batch) {
        try {
            ReportManager.uploadRecords(this.manager, batch, "\u5373\u65f6\u4e0a\u62a5");
        } finally {
            ReportManager.getInstantUploading(this.manager).set(false);
        }
    }
}
