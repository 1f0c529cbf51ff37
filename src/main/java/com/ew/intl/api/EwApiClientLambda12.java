/*
 * Stores a context, three strings and a callback, then forwards them with the SimpleCallback
 * result, cast to String, to EwApiClient.onAccountResponse.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientLambda12 implements SimpleCallback {
    public Context context;
    public final String value;
    public String value2;
    public String value3;
    public Callback callback;
    public String text;
    public Callback resultCallback;

    /**
     * Fills all five arguments that callback forwards.
     */
    public EwApiClientLambda12(Context context, String str, String str2, String str3, Callback callback) {
        this.context = context;
        this.value = str;
        this.value2 = str2;
        this.value3 = str3;
        this.callback = callback;
    }

    /**
     * Of the forwarded fields, only value is set here; context, value2, value3 and callback stay
     * null. text and resultCallback are not read in this class.
     */
    public EwApiClientLambda12(String str, String str2, Callback callback) {
        this.text = str;
        this.value = str2;
        this.resultCallback = callback;
    }

    @Override
    public final void callback(Object obj) {
        // The cast throws ClassCastException for a non-String result.
        EwApiClient.onAccountResponse(this.context, this.value, this.value2, this.value3, this.callback, (String) obj);
    }
}
