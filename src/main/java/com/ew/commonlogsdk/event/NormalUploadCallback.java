/*
 * Receives a loaded batch of normal records and uploads it through ReportManager.uploadRecords
 * with a label. The normal-uploading flag is cleared in finally, so it resets even when the upload
 * throws.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.bean.LogRecord;
import com.ew.commonlogsdk.open.SimpleCallback;

import java.util.List;

class NormalUploadCallback implements SimpleCallback {
    final ReportManager manager;

    NormalUploadCallback(ReportManager manager) {
        this.manager = manager;
    }

    public void callback(Object data) {
        uploadNormal((List) data);
    }

    public void uploadNormal(List<LogRecord> batch) {
        try {
            ReportManager.uploadRecords(this.manager, batch, "\u666e\u901a\u4e0a\u62a5");
        } finally {
            ReportManager.getNormalUploading(this.manager).set(false);
        }
    }
}
