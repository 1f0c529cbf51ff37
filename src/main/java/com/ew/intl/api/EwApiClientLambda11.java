/*
 * Turns a SimpleCallback result into a call to EwApiClient.onLogoutResponse, passing the stored
 * context and resultCallback and the result cast to String.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientLambda11 implements SimpleCallback {
    public int number;
    public String value;
    public Callback callback;
    public Context context;
    public Callback resultCallback;

    /**
     * callback never reads number, value or callback, and this constructor leaves context and
     * resultCallback null, so those nulls are what it forwards.
     */
    public EwApiClientLambda11(int i, String str, Callback callback) {
        this.number = i;
        this.value = str;
        this.callback = callback;
    }

    public EwApiClientLambda11(Context context, Callback callback) {
        this.context = context;
        this.resultCallback = callback;
    }

    @Override
    public final void callback(Object obj) {
        // A non-String result throws ClassCastException here.
        EwApiClient.onLogoutResponse(this.context, this.resultCallback, (String) obj);
    }
}
