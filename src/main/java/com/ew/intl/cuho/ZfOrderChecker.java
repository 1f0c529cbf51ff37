/*
 * Adapts RstManager's record check to the Boolean callback: an error is passed on unchanged,
 * success reports whether a ZFResult came back, and with a null resultCallback both outcomes are
 * dropped.
 */
package com.ew.intl.cuho;

import android.app.Activity;

import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ZFResult;
import com.ew.intl.rst.RstManager;

class ZfOrderChecker extends OrderChecker {

    @Override
    public void check(final Activity context, final Callback<Boolean> resultCallback) {
        final RstManager rstManager = RstManager.INSTANCE;
        rstManager.checkRecords(new Callback<ZFResult>() {
            @Override
            public void onError(ExError error) {
                if (resultCallback != null) {
                    resultCallback.onError(error);
                }
            }

            @Override
            public void onSuccess(ZFResult data) {
                if (resultCallback != null) {
                    // A null ZFResult counts as success with false, not as an error.
                    resultCallback.onSuccess(data != null);
                }
            }
        });
    }

}
