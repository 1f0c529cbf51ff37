/*
 * Network listener that reports instant records when the network comes back, but only once the
 * manager is initialized; losing the network does nothing.
 */
package com.ew.commonlogsdk.event;

import android.app.Activity;
import android.widget.Toast;

import com.ew.commonlogsdk.bean.NetworkChangeBroadcastReceiver;

class ReconnectListener implements NetworkChangeBroadcastReceiver.NetworkListener {
    final ReportManager manager;

    ReconnectListener(ReportManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNetworkAvailable() {
        if (ReportManager.isInitialized(this.manager)) {
            if (ReportManager.isDebug(this.manager)) {
                ((Activity) ReportManager.getHostContext(this.manager)).runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(ReportManager.getHostContext(ReconnectListener.this.manager), "\u7f51\u7edc\u53ef\u7528\uff0c\u68c0\u67e5\u6570\u636e", Toast.LENGTH_LONG).show();
                    }
                });
            }
            ReportManager.reportInstant(this.manager);
        }
    }

    @Override
    public void onNetworkLost() {
    }
}
