/*
 * Calls EwApiClient.onConfigResponse with the stored context and callback and the SimpleCallback
 * result cast to String.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientLambda25 implements SimpleCallback {
    public Context context;
    public Callback callback;
    public String value;
    public String value2;
    public String value3;
    public Callback resultCallback;

    /**
     * Sets both fields that callback forwards.
     */
    public EwApiClientLambda25(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * None of the fields set here are read by callback, and context and callback stay null, so
     * callback forwards two nulls.
     */
    public EwApiClientLambda25(String str, String str2, String str3, Callback callback) {
        this.value = str;
        this.value2 = str2;
        this.value3 = str3;
        this.resultCallback = callback;
    }

    @Override
    public final void callback(Object obj) {
        // A non-String result throws ClassCastException.
        EwApiClient.onConfigResponse(this.context, this.callback, (String) obj);
    }
}
