/*
 * Stores a context, three strings, a boolean and a callback, then calls
 * EwApiClient.onLoginResponse with them and the SimpleCallback result cast to String. The two
 * constructors share the context and the three strings, but they differ in which callback field
 * they set.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientLambda21 implements SimpleCallback {
    public final Context context;
    public final String value;
    public final String value2;
    public final String value3;
    public Callback callback;
    public boolean enabled;
    public Callback resultCallback;

    /**
     * This constructor sets callback, which callback never reads. enabled stays false and
     * resultCallback stays null, and those values are what get forwarded.
     */
    public EwApiClientLambda21(Context context, String str, String str2, String str3, Callback callback) {
        this.context = context;
        this.value = str;
        this.value2 = str2;
        this.value3 = str3;
        this.callback = callback;
    }

    /**
     * Fills every field that callback forwards.
     */
    public EwApiClientLambda21(Context context, String str, String str2, String str3, boolean z, Callback callback) {
        this.context = context;
        this.value = str;
        this.value2 = str2;
        this.value3 = str3;
        this.enabled = z;
        this.resultCallback = callback;
    }

    @Override
    public final void callback(Object obj) {
        // A non-String result throws ClassCastException.
        EwApiClient.onLoginResponse(this.context, this.value, this.value2, this.value3, this.enabled, this.resultCallback, (String) obj);
    }
}
