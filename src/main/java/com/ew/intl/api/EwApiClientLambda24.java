/*
 * Passes a SimpleCallback result, cast to String, to EwApiClient.onQueryResponse with the stored
 * value, value2 and resultCallback.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientLambda24 implements SimpleCallback {
    public Context context;
    public Callback callback;
    public String value;
    public String value2;
    public Callback resultCallback;

    /**
     * callback does not read context or callback, and this constructor leaves value, value2 and
     * resultCallback null, so those nulls are forwarded.
     */
    public EwApiClientLambda24(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Fills every field that callback forwards.
     */
    public EwApiClientLambda24(String str, String str2, Callback callback) {
        this.value = str;
        this.value2 = str2;
        this.resultCallback = callback;
    }

    @Override
    public final void callback(Object obj) {
        // A non-String result throws ClassCastException.
        EwApiClient.onQueryResponse(this.value, this.value2, this.resultCallback, (String) obj);
    }
}
