/*
 * Holds a context, number, string, game info and callback until a SimpleCallback result arrives,
 * then passes them with the result cast to String to EwApiClient.onGameInfoResponse. The two
 * constructors fill different sets of fields, and only the first one covers everything callback
 * reads.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.ThirdUserInfo;

public final class EwApiClientLambda1 implements SimpleCallback {
    public final Context context;
    public int number;
    public String value;
    public EwGameInfo gameInfo;
    public Callback callback;
    public ThirdUserInfo thirdUserInfo;
    public Callback resultCallback;

    /**
     * Sets every field that callback forwards.
     */
    public EwApiClientLambda1(Context context, int i, String str, EwGameInfo gameInfo, Callback callback) {
        this.context = context;
        this.number = i;
        this.value = str;
        this.gameInfo = gameInfo;
        this.callback = callback;
    }

    /**
     * Here number stays 0 and value, gameInfo and callback stay null, and those are what callback
     * forwards; thirdUserInfo and resultCallback are not read in this class.
     */
    public EwApiClientLambda1(Context context, ThirdUserInfo thirdUserInfo, Callback callback) {
        this.context = context;
        this.thirdUserInfo = thirdUserInfo;
        this.resultCallback = callback;
    }

    @Override
    public final void callback(Object obj) {
        // A non-String result throws ClassCastException; null passes through.
        EwApiClient.onGameInfoResponse(this.context, this.number, this.value, this.gameInfo, this.callback, (String) obj);
    }
}
