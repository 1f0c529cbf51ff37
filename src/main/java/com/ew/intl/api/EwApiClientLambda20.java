/*
 * Forwards a SimpleCallback result, cast to String, to EwApiClient.onThirdBindResponse with the
 * stored context, thirdUserInfo and callback.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.ThirdUserInfo;

public final class EwApiClientLambda20 implements SimpleCallback {
    public final Context context;
    public ThirdUserInfo thirdUserInfo;
    public final Callback callback;
    public String value;

    /**
     * Sets every field that callback forwards.
     */
    public EwApiClientLambda20(Context context, ThirdUserInfo thirdUserInfo, Callback callback) {
        this.context = context;
        this.thirdUserInfo = thirdUserInfo;
        this.callback = callback;
    }

    /**
     * value is not read by callback, and thirdUserInfo stays null here, so null is forwarded in
     * its place.
     */
    public EwApiClientLambda20(Context context, String str, Callback callback) {
        this.context = context;
        this.value = str;
        this.callback = callback;
    }

    @Override
    public final void callback(Object obj) {
        // A non-String result throws ClassCastException.
        EwApiClient.onThirdBindResponse(this.context, this.thirdUserInfo, this.callback, (String) obj);
    }
}
