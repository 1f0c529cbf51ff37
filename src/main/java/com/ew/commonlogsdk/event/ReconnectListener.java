package com.ew.commonlogsdk.event;

import android.app.Activity;
import android.widget.Toast;

import com.ew.commonlogsdk.bean.NetworkChangeBroadcastReceiver;

class ReconnectListener implements NetworkChangeBroadcastReceiver.NetworkListener {
    final /* synthetic */ ReportManager this$0;

    ReconnectListener(ReportManager reportManager) {
        this.this$0 = reportManager;
    }

    @Override
    public void onNetworkAvailable() {
        // Network changes that arrive before initialization are ignored.
        if (ReportManager.isInitialized(this.this$0)) {
            // In debug mode a toast is shown. The host context must be an Activity, or the cast
            // throws.
            if (ReportManager.isDebug(this.this$0)) {
                ((Activity) ReportManager.getHostContext(this.this$0)).runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(ReportManager.getHostContext(ReconnectListener.this.this$0), "\u7f51\u7edc\u53ef\u7528\uff0c\u68c0\u67e5\u6570\u636e", Toast.LENGTH_LONG).show();
                    }
                });
            }
            // On reconnect only instant records are reported.
            ReportManager.reportInstant(this.this$0);
        }
    }

    @Override
    public void onNetworkLost() {
    }
}
