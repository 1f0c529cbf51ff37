package com.ew.intl.open;

import android.app.Activity;

import com.ew.intl.google.GooglePayManager;
import com.ew.intl.logic.PayManager;

/**
 * Runs the Google pay flow for a ZFConfig and sends its outcome to PayManager through the
 * callback below.
 */
public class GgPcsHandler implements IPcsHandler {

    @Override
    public void doPcs(final Activity activity, ZFConfig zfConfig) {
        // The callback is built before pay so that both outcomes are routed to PayManager.
        Callback<ZFResult> callback = new Callback<ZFResult>() {
            @Override
            public void onError(ExError exError) {
                PayManager.closeWithReason(activity, exError.getMsg());
            }

            @Override
            public void onSuccess(ZFResult result) {
                PayManager.handleResult(activity, result);
            }
        };
        GooglePayManager.getInstance().pay(activity, zfConfig, callback);
    }
}
