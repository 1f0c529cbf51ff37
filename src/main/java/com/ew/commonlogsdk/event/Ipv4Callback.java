/*
 * Stores the data string of a successful answer as the config's IPv4 value. On error only a debug
 * line is logged, and the config is left unchanged.
 */
package com.ew.commonlogsdk.event;

import android.util.Log;

import com.ew.commonlogsdk.bean.Response;
import com.ew.commonlogsdk.open.Callback;
import com.ew.commonlogsdk.open.ExError;

class Ipv4Callback implements Callback {
    final ReportManager manager;

    Ipv4Callback(ReportManager manager) {
        this.manager = manager;
    }

    public void onSuccess(Object data) {
        onIpv4Response((Response) data);
    }

    public void onIpv4Response(Response data) {
        ReportManager.getConfig(this.manager).setIpv4(data.getData());
    }

    public void onError(ExError error) {
        Log.d(ReportManager.getLogTag(), "获取的ipv4地址error： " + error);
    }
}
