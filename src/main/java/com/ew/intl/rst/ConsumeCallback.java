package com.ew.intl.rst;

import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ZFResult;
import com.ew.intl.util.LogUtils;

/**
 * Hears the record check RstManager.checkConsume starts after a login; its outcome is only logged.
 */
class ConsumeCallback implements Callback<ZFResult> {
    private static final String TAG = LogUtils.makeTag("ConsumeCallback");

    @Override
    public void onSuccess(ZFResult result) {
        LogUtils.d(TAG, "checkConsume records: " + result);
    }

    @Override
    public void onError(ExError error) {
        LogUtils.e(TAG, "checkConsume failed: " + error);
    }
}
