package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.bean.NetworkChangeBroadcastReceiver;

/**
 * Starts what the SDK shares across its instances, once per process.
 */
class Starter {
    private static boolean started;

    private Starter() {
    }

    static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        NetworkChangeBroadcastReceiver.register(AppContext.getContext());
    }
}
