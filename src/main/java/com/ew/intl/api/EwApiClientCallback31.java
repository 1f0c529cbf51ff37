/*
 * Holds the arguments given at construction and, when the SimpleCallback fires, hands them with
 * the String result to a static method on EwApiClient. The two constructors fill different fields.
 * callback() forwards context, name, stringValue and secondCallback, which are the fields the
 * four-argument constructor assigns; the five-argument constructor's fields go to
 * EwApiClient.lambdaForwardReportGameEvent, the bridge reportGameEventRequest calls.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientCallback31 implements SimpleCallback {

    public final Context context;

    public String name;

    public int intValue;
    public Callback secondCallback;

    public final String stringValue;
    public EwGameInfo gameInfo;
    public Callback callback;

    public EwApiClientCallback31(Context context, String str, String stringValue, Callback callback) {
        this.context = context;
        this.name = str;
        this.stringValue = stringValue;
        this.secondCallback = callback;
    }

    public EwApiClientCallback31(Context context, int intValue, String stringValue, EwGameInfo gameInfo, Callback callback) {
        this.context = context;
        this.intValue = intValue;
        this.stringValue = stringValue;
        this.gameInfo = gameInfo;
        this.callback = callback;
    }

    @Override
    public void callback(Object obj) {
        // The result object is cast to String, so a non-String value throws ClassCastException
        // while null passes through unchanged.
        if (callback != null) {
            EwApiClient.lambdaForwardReportGameEvent(context, intValue, stringValue, gameInfo, callback, (String) obj);
        } else {
            EwApiClient.$r8$lambda$Va4ro0jRlN6vUXwJsPsKnuKI8z0(context, name, stringValue, secondCallback, (String) obj);
        }
    }
}
