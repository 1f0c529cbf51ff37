/*
 * Passes a SimpleCallback result, cast to String, to EwApiClient.onCollectResponse along with the
 * stored context, collectInfo and resultCallback.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.CollectInfo;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientLambda27 implements SimpleCallback {
    public final Context context;
    public Callback callback;
    public CollectInfo collectInfo;
    public Callback resultCallback;

    /**
     * This constructor leaves collectInfo and resultCallback null, and callback forwards those
     * nulls; the callback field is never read.
     */
    public EwApiClientLambda27(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Sets every field that callback forwards.
     */
    public EwApiClientLambda27(Context context, CollectInfo collectInfo, Callback callback) {
        this.context = context;
        this.collectInfo = collectInfo;
        this.resultCallback = callback;
    }

    @Override
    public final void callback(Object obj) {
        // A non-String result throws ClassCastException.
        EwApiClient.onCollectResponse(this.context, this.collectInfo, this.resultCallback, (String) obj);
    }
}
