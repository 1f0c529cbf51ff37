/*
 * Forwards a SimpleCallback result, cast to String, to EwApiClient.onVerifyResponse along with the
 * stored value, value2 and callback.
 */
package com.ew.intl.api;

import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientLambda13 implements SimpleCallback {
    public final String value;
    public int number;
    public final Callback callback;
    public String value2;

    /**
     * value2 stays null here, so callback passes null in its place; number is not read in this
     * class.
     */
    public EwApiClientLambda13(String str, int i, Callback callback) {
        this.value = str;
        this.number = i;
        this.callback = callback;
    }

    public EwApiClientLambda13(String str, String str2, Callback callback) {
        this.value = str;
        this.value2 = str2;
        this.callback = callback;
    }

    @Override
    public final void callback(Object obj) {
        // A non-String result throws ClassCastException.
        EwApiClient.onVerifyResponse(this.value, this.value2, this.callback, (String) obj);
    }
}
