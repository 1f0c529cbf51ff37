/*
 * Keeps a context, realNameInfo and callback, then forwards them with the SimpleCallback result,
 * cast to String, to EwApiClient.onRealNameResponse.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.ThirdUserInfo;
import com.ew.intl.realname.RealNameInfo;

public final class EwApiClientLambda16 implements SimpleCallback {
    public final Context context;
    public ThirdUserInfo thirdUserInfo;
    public final Callback callback;
    public RealNameInfo realNameInfo;

    /**
     * thirdUserInfo is not read by callback, and realNameInfo stays null here, so callback
     * forwards null for it.
     */
    public EwApiClientLambda16(Context context, ThirdUserInfo thirdUserInfo, Callback callback) {
        this.context = context;
        this.thirdUserInfo = thirdUserInfo;
        this.callback = callback;
    }

    /**
     * Sets every field that callback forwards.
     */
    public EwApiClientLambda16(Context context, RealNameInfo realNameInfo, Callback callback) {
        this.context = context;
        this.realNameInfo = realNameInfo;
        this.callback = callback;
    }

    @Override
    public final void callback(Object obj) {
        // A non-String result throws ClassCastException; a null result passes through.
        EwApiClient.onRealNameResponse(this.context, this.realNameInfo, this.callback, (String) obj);
    }
}
