package com.ew.intl.mk;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.OrderData;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.ui.view.LoadingDialog2;

/**
 * First step after doMkPcs creates an order. Once the order exists, it queries that order's status
 * using the same mode. An error ends the flow, dismisses the dialog and passes the error on.
 */
class PayOrderCallback implements Callback<OrderData> {

    final MkCpManager mkCpManager;
    final int mode;
    final ZFConfig config;
    final Callback callback;

    PayOrderCallback(MkCpManager mkCpManager, int mode, ZFConfig config, Callback callback) {
        this.mkCpManager = mkCpManager;
        this.mode = mode;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void onError(ExError err) {
        LoadingDialog2.getInstance().dismiss();
        if (callback != null) {
            callback.onError(err);
        }
    }

    @Override
    public void onSuccess(OrderData data) {
        // The loading dialog stays shown here. PayValidateCallback dismisses it.
        EwApiClient.checkOrderStatus(mode, data.getOrder(), new PayValidateCallback(this, data));
    }
}
