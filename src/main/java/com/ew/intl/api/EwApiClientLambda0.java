/*
 * Keeps request arguments until a SimpleCallback result arrives, then casts the result to String
 * and forwards it to EwApiClient.onCodeResponse together with the stored value, number and
 * resultCallback.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientLambda0 implements SimpleCallback {
    public Context context;
    public Callback callback;
    public String value;
    public int number;
    public Callback resultCallback;

    public EwApiClientLambda0(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * This constructor fills the three fields that callback forwards; the Context constructor
     * leaves them as null, 0 and null.
     */
    public EwApiClientLambda0(String str, int i, Callback callback) {
        this.value = str;
        this.number = i;
        this.resultCallback = callback;
    }

    @Override
    public final void callback(Object obj) {
        // A result that is not a String throws ClassCastException at this cast; a null result is
        // passed on as null.
        EwApiClient.onCodeResponse(this.value, this.number, this.resultCallback, (String) obj);
    }
}
