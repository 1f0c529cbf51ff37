/*
 * Passes successful one-off fetches started by checkData to the heartbeat's dispatchData for
 * main-thread delivery; errors are dropped.
 */
package com.ew.intl.logic.image;

import com.ew.intl.open.Callback;
import com.ew.intl.open.EwCustomerServiceMsgData;
import com.ew.intl.open.ExError;

class ForwardingCallback implements Callback<EwCustomerServiceMsgData> {

    final CustomerServiceHeartbeat heartbeat;

    ForwardingCallback(CustomerServiceHeartbeat heartbeat) {
        this.heartbeat = heartbeat;
    }

    @Override
    public void onSuccess(EwCustomerServiceMsgData data) {
        heartbeat.dispatchData(data);
    }

    @Override
    public void onError(ExError e) {

    }
}
