/*
 * Forwards a SimpleCallback result, cast to String, to EwApiClient.onCheckResponse with the stored
 * context, value and callback.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.realname.RealNameInfo;

public final class EwApiClientLambda29 implements SimpleCallback {
    public final Context context;
    public RealNameInfo realNameInfo;
    public final Callback callback;
    public String value;

    /**
     * realNameInfo is not read by callback, and value stays null here, so null is forwarded in its
     * place.
     */
    public EwApiClientLambda29(Context context, RealNameInfo realNameInfo, Callback callback) {
        this.context = context;
        this.realNameInfo = realNameInfo;
        this.callback = callback;
    }

    /**
     * Sets every field that callback forwards.
     */
    public EwApiClientLambda29(Context context, String str, Callback callback) {
        this.context = context;
        this.value = str;
        this.callback = callback;
    }

    @Override
    public final void callback(Object obj) {
        // A non-String result throws ClassCastException.
        EwApiClient.onCheckResponse(this.context, this.value, this.callback, (String) obj);
    }
}
