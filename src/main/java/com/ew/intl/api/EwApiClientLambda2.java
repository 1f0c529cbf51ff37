/*
 * Stores a context, third-party user info and a callback, then forwards them with the
 * SimpleCallback result, cast to String, to EwApiClient.onThirdLoginResponse.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.ThirdUserInfo;

public final class EwApiClientLambda2 implements SimpleCallback {
    public final Context context;
    public ThirdUserInfo thirdUserInfo;
    public Callback callback;
    public String value;
    public String value2;
    public String value3;
    public boolean enabled;
    public Callback resultCallback;

    /**
     * Fills every field that callback forwards.
     */
    public EwApiClientLambda2(Context context, ThirdUserInfo thirdUserInfo, Callback callback) {
        this.context = context;
        this.thirdUserInfo = thirdUserInfo;
        this.callback = callback;
    }

    /**
     * callback never reads value, value2, value3, enabled or resultCallback. This constructor
     * leaves thirdUserInfo and callback null, and those nulls are what callback passes on.
     */
    public EwApiClientLambda2(Context context, String str, String str2, String str3, boolean z, Callback callback) {
        this.context = context;
        this.value = str;
        this.value2 = str2;
        this.value3 = str3;
        this.enabled = z;
        this.resultCallback = callback;
    }

    @Override
    public final void callback(Object obj) {
        // The cast throws ClassCastException for a non-String result; null passes through
        // unchanged.
        EwApiClient.onThirdLoginResponse(this.context, this.thirdUserInfo, this.callback, (String) obj);
    }
}
