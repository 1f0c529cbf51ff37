package com.ew.intl.rst;

import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ValidateData;

/**
 * Hands the server's answer to an RST purchase validation on to the caller.
 */
class ValidateCallback implements Callback<ValidateData> {
    private final Callback<ValidateData> callback;

    ValidateCallback(Callback<ValidateData> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(ValidateData data) {
        callback.onSuccess(data);
    }

    @Override
    public void onError(ExError error) {
        callback.onError(error);
    }
}
