/*
 * Keeps a context, two strings and a callback, then calls EwApiClient.onPasswordResponse with them
 * and the SimpleCallback result cast to String.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientLambda18 implements SimpleCallback {
    public final Context context;
    public Callback callback;
    public String value;
    public String value2;
    public Callback resultCallback;

    /**
     * This constructor leaves value, value2 and resultCallback null, and callback still forwards
     * them.
     */
    public EwApiClientLambda18(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Sets every field that callback forwards.
     */
    public EwApiClientLambda18(Context context, String str, String str2, Callback callback) {
        this.context = context;
        this.value = str;
        this.value2 = str2;
        this.resultCallback = callback;
    }

    @Override
    public final void callback(Object obj) {
        // A non-String result throws ClassCastException.
        EwApiClient.onPasswordResponse(this.context, this.value, this.value2, this.resultCallback, (String) obj);
    }
}
