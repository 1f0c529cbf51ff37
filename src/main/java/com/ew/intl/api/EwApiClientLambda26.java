/*
 * Holds a context, three strings, a boolean and a callback, then forwards them with the
 * SimpleCallback result, cast to String, to EwApiClient.onRegisterResponse. The first constructor
 * also takes an HwpLoad, which callback never reads.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.HwpLoad;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientLambda26 implements SimpleCallback {
    public final Context context;
    public final String value;
    public HwpLoad hwpLoad;
    public final String value3;
    public Callback callback;
    public String value2;
    public boolean enabled;
    public Callback resultCallback;

    /**
     * Note that the second string argument goes into value3. value2 stays null, enabled stays
     * false and resultCallback stays null, and callback forwards those values.
     */
    public EwApiClientLambda26(Context context, String str, HwpLoad hwpLoad, String str2, Callback callback) {
        this.context = context;
        this.value = str;
        this.hwpLoad = hwpLoad;
        this.value3 = str2;
        this.callback = callback;
    }

    /**
     * Fills every field that callback forwards.
     */
    public EwApiClientLambda26(Context context, String str, String str2, String str3, boolean z, Callback callback) {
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
        EwApiClient.onRegisterResponse(this.context, this.value, this.value2, this.value3, this.enabled, this.resultCallback, (String) obj);
    }
}
