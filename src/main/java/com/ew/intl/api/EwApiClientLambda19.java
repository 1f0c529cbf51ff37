/*
 * Passes a SimpleCallback result, cast to String, to EwApiClient.onSwitchAccountResponse with the
 * stored context and callback.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientLambda19 implements SimpleCallback {
    public final Context context;
    public Callback callback;
    public String value;
    public Callback resultCallback;

    /**
     * Sets both fields that callback forwards.
     */
    public EwApiClientLambda19(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * value and resultCallback are not read by callback, and callback stays null here.
     */
    public EwApiClientLambda19(Context context, String str, Callback callback) {
        this.context = context;
        this.value = str;
        this.resultCallback = callback;
    }

    @Override
    public final void callback(Object obj) {
        // A non-String result throws ClassCastException.
        EwApiClient.onSwitchAccountResponse(this.context, this.callback, (String) obj);
    }
}
