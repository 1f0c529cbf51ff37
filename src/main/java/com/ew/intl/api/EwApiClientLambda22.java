/*
 * Passes a SimpleCallback result, cast to String, to EwApiClient.onTokenResponse along with the
 * stored context, value and resultCallback.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientLambda22 implements SimpleCallback {
    public final Context context;
    public Callback callback;
    public String value;
    public Callback resultCallback;

    /**
     * value and resultCallback stay null here, yet callback forwards them.
     */
    public EwApiClientLambda22(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Sets every field that callback forwards.
     */
    public EwApiClientLambda22(Context context, String str, Callback callback) {
        this.context = context;
        this.value = str;
        this.resultCallback = callback;
    }

    @Override
    public final void callback(Object obj) {
        // A non-String result throws ClassCastException.
        EwApiClient.onTokenResponse(this.context, this.value, this.resultCallback, (String) obj);
    }
}
