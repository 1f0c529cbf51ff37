/*
 * Passes a SimpleCallback result, cast to String, to EwApiClient.onUserInfoResponse together with
 * the stored context and callback.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.CollectInfo;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientLambda14 implements SimpleCallback {
    public final Context context;
    public Callback callback;
    public CollectInfo collectInfo;
    public Callback resultCallback;

    /**
     * Sets both fields that callback forwards.
     */
    public EwApiClientLambda14(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * callback does not read collectInfo or resultCallback, and this constructor leaves callback
     * null, so null is forwarded in its place.
     */
    public EwApiClientLambda14(Context context, CollectInfo collectInfo, Callback callback) {
        this.context = context;
        this.collectInfo = collectInfo;
        this.resultCallback = callback;
    }

    @Override
    public final void callback(Object obj) {
        // A non-String result throws ClassCastException.
        EwApiClient.onUserInfoResponse(this.context, this.callback, (String) obj);
    }
}
