/*
 * Calls EwApiClient.onInitResponse with the stored context and callback and the SimpleCallback
 * result cast to String.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.GooglePayInfo;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientLambda3 implements SimpleCallback {
    public final Context context;
    public Callback callback;
    public GooglePayInfo payInfo;
    public Callback resultCallback;
    public boolean enabled;

    /**
     * Sets both fields that callback forwards.
     */
    public EwApiClientLambda3(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * callback does not read payInfo, resultCallback or enabled, and this constructor leaves
     * callback null, so null is forwarded.
     */
    public EwApiClientLambda3(Context context, GooglePayInfo googlePayInfo, Callback callback, boolean z) {
        this.context = context;
        this.payInfo = googlePayInfo;
        this.resultCallback = callback;
        this.enabled = z;
    }

    @Override
    public final void callback(Object obj) {
        // A non-String result throws ClassCastException; a null result passes through.
        EwApiClient.onInitResponse(this.context, this.callback, (String) obj);
    }
}
