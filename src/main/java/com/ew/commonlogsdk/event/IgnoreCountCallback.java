/*
 * SimpleCallback that casts the result to Integer and then discards it, for callers that need a
 * callback but not the count.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.open.SimpleCallback;

class IgnoreCountCallback implements SimpleCallback {
    final ReportManager manager;

    IgnoreCountCallback(ReportManager manager) {
        this.manager = manager;
    }

    public void callback(Object data) {
        onCountResult((Integer) data);
    }

    public void onCountResult(Integer count) {
    }
}
