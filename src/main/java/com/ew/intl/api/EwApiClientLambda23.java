/*
 * Forwards a SimpleCallback result, cast to String, to EwApiClient.onTypedResponse together with
 * the stored number, value and callback.
 */
package com.ew.intl.api;

import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientLambda23 implements SimpleCallback {
    public int number;
    public final String value;
    public final Callback callback;
    public String text;

    /**
     * Sets every field that callback forwards.
     */
    public EwApiClientLambda23(int i, String str, Callback callback) {
        this.number = i;
        this.value = str;
        this.callback = callback;
    }

    /**
     * text is not read by callback, and number stays 0 here, so callback forwards 0.
     */
    public EwApiClientLambda23(String str, String str2, Callback callback) {
        this.text = str;
        this.value = str2;
        this.callback = callback;
    }

    @Override
    public final void callback(Object obj) {
        // A non-String result throws ClassCastException.
        EwApiClient.onTypedResponse(this.number, this.value, this.callback, (String) obj);
    }
}
