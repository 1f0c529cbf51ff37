/*
 * Handles the result of creating an order. On failure it hides the loading indicator and passes
 * the error on. On success it asks the server for that order's status and hands further handling
 * to a PayCallback built from this object and the order data.
 */
package com.ew.intl.mk;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.OrderData;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.ui.view.LoadingUtils;

class OrderCallback implements Callback<OrderData> {

    final Callback callback;

    final int type;

    final ZFConfig config;

    final OrderManager orderManager;
    OrderCallback(OrderManager orderManager, int type, ZFConfig config, Callback callback) {
        this.orderManager = orderManager;
        this.type = type;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void onError(ExError error) {
        LoadingUtils.getInstance().hide();
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public void onSuccess(OrderData data) {
        // The loading indicator is not hidden on this path; only the error path above hides it.
        EwApiClient.checkOrderStatus(type, data.getOrder(), new PayCallback(this, data));
    }
}
