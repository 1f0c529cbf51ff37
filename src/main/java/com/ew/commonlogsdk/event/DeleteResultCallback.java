/*
 * Adapts a SimpleCallback result to a DBCallback: the Integer it receives is unboxed and passed to
 * finish. A null result throws NullPointerException before the DBCallback is reached.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.open.DBCallback;
import com.ew.commonlogsdk.open.SimpleCallback;

class DeleteResultCallback implements SimpleCallback {
    final DBCallback dbCallback;
    final ReportManager manager;

    DeleteResultCallback(ReportManager manager, DBCallback dbCallback) {
        this.manager = manager;
        this.dbCallback = dbCallback;
    }

    public void callback(Object data) {
        handleCount((Integer) data);
    }

    public void handleCount(Integer count) {
        this.dbCallback.finish(count.intValue());
    }
}
