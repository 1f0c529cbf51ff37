/*
 * Forwards a SimpleCallback result, cast to String, to EwApiClient.onBindResponse along with the
 * stored text, value, value2 and resultCallback.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientLambda17 implements SimpleCallback {
    public Context context;
    public final String value;
    public final String value2;
    public String value3;
    public boolean enabled;
    public Callback callback;
    public String text;
    public Callback resultCallback;

    /**
     * callback does not read context, value3, enabled or callback. This constructor leaves text
     * and resultCallback null, and those nulls are forwarded.
     */
    public EwApiClientLambda17(Context context, String str, String str2, String str3, boolean z, Callback callback) {
        this.context = context;
        this.value = str;
        this.value2 = str2;
        this.value3 = str3;
        this.enabled = z;
        this.callback = callback;
    }

    /**
     * Fills all four fields that callback forwards.
     */
    public EwApiClientLambda17(String str, String str2, String str3, Callback callback) {
        this.text = str;
        this.value = str2;
        this.value2 = str3;
        this.resultCallback = callback;
    }

    @Override
    public final void callback(Object obj) {
        // A non-String result throws ClassCastException.
        EwApiClient.onBindResponse(this.text, this.value, this.value2, this.resultCallback, (String) obj);
    }
}
