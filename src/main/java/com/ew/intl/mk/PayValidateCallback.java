/*
 * Completes the doMkPcs purchase flow by handling the result of the order-status check. Every
 * outcome hides the loading view first. A true result reports revenue and hands the caller a
 * ZFResult, and a false result becomes a toast plus an ExError with code -1. A transport error is
 * forwarded unchanged. The caller's callback, the config and the manager are all reached through
 * the PayOrderCallback this object holds.
 */
package com.ew.intl.mk;

import com.ew.intl.logic.AnalyticsManager;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.OrderData;
import com.ew.intl.open.ZFResult;
import com.ew.intl.ui.view.LoadingUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.ToastUtils;

class PayValidateCallback implements Callback<Boolean> {

    final PayOrderCallback payOrderCallback;
    final OrderData data;

    PayValidateCallback(PayOrderCallback payOrderCallback, OrderData data) {
        this.payOrderCallback = payOrderCallback;
        this.data = data;
    }

    @Override
    public void onError(ExError err) {
        LoadingUtils.getInstance().hide();
        if (payOrderCallback.callback != null) {
            payOrderCallback.callback.onError(err);
        }
    }

    @Override
    public void onSuccess(Boolean flag) {
        LoadingUtils.getInstance().hide();
        if (flag) {
            // Revenue is reported with the requested price and currency, the product id in both
            // product arguments, and the order id returned by order creation.
            AnalyticsManager.reportRevenue(SdkUtils.getContext(),
                    payOrderCallback.config.getPrice(),
                    payOrderCallback.config.getCurrency(),
                    payOrderCallback.config.getProductId(),
                    payOrderCallback.config.getProductId(),
                    data.getOrder(), "");
            if (payOrderCallback.callback != null) {
                final ZFResult result = payOrderCallback.mkCpManager.buildZFResult(payOrderCallback.config);
                payOrderCallback.callback.onSuccess(result);
            }
        } else {
            final String err = ResourceUtils.getString(SdkUtils.getContext(), "ew_error_pay_validate_fail");
            ToastUtils.show(SdkUtils.getContext(), err);
            if (payOrderCallback.callback != null) {
                payOrderCallback.callback.onError(new ExError(-1, err));
            }
        }
    }
}
