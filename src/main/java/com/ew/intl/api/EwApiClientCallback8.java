/*
 * Carries a Context, a name and login data into a SimpleCallback. When it fires, it forwards
 * context, name, load, token, callback and the String result to a static method on EwApiClient.
 * The five-argument constructor fills load, token and callback; the four-argument one fills second
 * and secondCallback, which go with context and name to the method EwApiClientCallback31 calls.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.HwpLoad;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientCallback8 implements SimpleCallback {

    public final Context context;

    public final String name;

    public String second;
    public Callback secondCallback;

    public HwpLoad load;
    public String token;
    public Callback callback;

    public EwApiClientCallback8(Context context, String str, HwpLoad hwpLoad, String stringValue, Callback facebookLoginCallback) {
        this.context = context;
        this.name = str;
        this.load = hwpLoad;
        this.token = stringValue;
        this.callback = facebookLoginCallback;
    }

    public EwApiClientCallback8(Context context, String str, String stringValue, Callback callback) {
        this.context = context;
        this.name = str;
        this.second = stringValue;
        this.secondCallback = callback;
    }

    @Override
    public void callback(Object obj) {
        // A non-String result throws ClassCastException here.
        if (secondCallback != null) {
            EwApiClient.$r8$lambda$Va4ro0jRlN6vUXwJsPsKnuKI8z0(context, name, second, secondCallback, (String) obj);
        } else {
            EwApiClient.$r8$lambda$PLMqLwZonk_Qdi3xFmM4toJjiFc(context, name, load, token, callback, (String) obj);
        }
    }
}
