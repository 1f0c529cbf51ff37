/*
 * Stores the data string of a successful answer as the config's IPv6 value. On error only a debug
 * line is logged, and the config is left unchanged.
 */
package com.ew.commonlogsdk.event;

import android.util.Log;

import com.ew.commonlogsdk.bean.Response;
import com.ew.commonlogsdk.open.Callback;
import com.ew.commonlogsdk.open.ExError;

class Ipv6Callback implements Callback {
    final ReportManager manager;

    Ipv6Callback(ReportManager manager) {
        this.manager = manager;
    }

    public void onSuccess(Object data) {
        onIpv6Response((Response) data);
    }

    public void onIpv6Response(Response data) {
        ReportManager.getConfig(this.manager).setIpv6(data.getData());
    }

    public void onError(ExError error) {
        Log.d(ReportManager.getLogTag(), "获取的ipv6地址error： " + error);
    }
}
