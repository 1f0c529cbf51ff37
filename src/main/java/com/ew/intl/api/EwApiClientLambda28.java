/*
 * Keeps payment settings, namely a ZFConfig, two strings and a number, with a context and
 * callback, then forwards them with the SimpleCallback result, cast to String, to
 * EwApiClient.onPayConfigResponse.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.ZFConfig;

public final class EwApiClientLambda28 implements SimpleCallback {
    public final Context context;
    public Callback callback;
    public ZFConfig zfConfig;
    public String value;
    public String value2;
    public int number;
    public Callback resultCallback;

    /**
     * This constructor leaves zfConfig, value, value2 and resultCallback null and number at 0, and
     * callback forwards those values; the callback field is never read.
     */
    public EwApiClientLambda28(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Fills every field that callback forwards.
     */
    public EwApiClientLambda28(Context context, ZFConfig zFConfig, String str, String str2, int i, Callback callback) {
        this.context = context;
        this.zfConfig = zFConfig;
        this.value = str;
        this.value2 = str2;
        this.number = i;
        this.resultCallback = callback;
    }

    @Override
    public final void callback(Object obj) {
        // A non-String result throws ClassCastException.
        EwApiClient.onPayConfigResponse(this.context, this.zfConfig, this.value, this.value2, this.number, this.resultCallback, (String) obj);
    }
}
