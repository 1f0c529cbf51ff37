/*
 * Keeps the details of a purchase until a SimpleCallback result arrives, then calls
 * EwApiClient.onGooglePayResponse with the context, payInfo, callback, enabled flag and the result
 * cast to String.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.GooglePayInfo;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientLambda15 implements SimpleCallback {
    public final Context context;
    public GooglePayInfo payInfo;
    public Callback callback;
    public boolean enabled;
    public String value;
    public String value2;
    public Callback resultCallback;

    /**
     * Fills every field that callback forwards, including the boolean flag.
     */
    public EwApiClientLambda15(Context context, GooglePayInfo googlePayInfo, Callback callback, boolean z) {
        this.context = context;
        this.payInfo = googlePayInfo;
        this.callback = callback;
        this.enabled = z;
    }

    /**
     * callback does not read value, value2 or resultCallback. This constructor leaves payInfo and
     * callback null and enabled false, and those are the values forwarded.
     */
    public EwApiClientLambda15(Context context, String str, String str2, Callback callback) {
        this.context = context;
        this.value = str;
        this.value2 = str2;
        this.resultCallback = callback;
    }

    @Override
    public final void callback(Object obj) {
        // A non-String result throws ClassCastException.
        EwApiClient.onGooglePayResponse(this.context, this.payInfo, this.callback, this.enabled, (String) obj);
    }
}
