package com.ew.intl.open;

import android.app.Activity;

import com.ew.intl.google.GooglePayManager;
import com.ew.intl.logic.PaymentManager;

/**
 * Runs the Google pay flow for a ZFConfig and sends its outcome to PaymentManager through the
 * callback below.
 */
public class GgPcsHandler implements IPcsHandler {

    @Override
    public void doPcs(final Activity activity, ZFConfig zfConfig) {
        // The callback is built before doPay so that both outcomes are routed to PaymentManager.
        Callback<ZFResult> callback = new Callback<ZFResult>() {
            @Override
            public void onError(ExError exError) {
                PaymentManager.setUserId(activity, exError.getMsg());
            }

            @Override
            public void onSuccess(ZFResult result) {
                PaymentManager.handleResult(activity, result);
            }
        };
        GooglePayManager.getInstance().doPay(activity, zfConfig, callback);
    }
}
