/*
 * Captures login arguments and relays them, with the String result of a SimpleCallback, to a
 * static method on EwApiClient. callback() forwards first, second, third and callback, which the
 * four-argument constructor assigns; for the three-argument constructor, which sets firstCallback
 * instead, it forwards first, second and firstCallback, as EwApiClientCallback6 does.
 */
package com.ew.intl.api;

import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientCallback4 implements SimpleCallback {

    public final String first;

    public final String second;
    public Callback firstCallback;

    public String third;
    public Callback callback;

    public EwApiClientCallback4(String string, String string2, Callback openIdLoginCallback) {
        this.first = string;
        this.second = string2;
        this.firstCallback = openIdLoginCallback;
    }

    public EwApiClientCallback4(String string, String string2, String string3, Callback quickLoginCallback) {
        this.first = string;
        this.second = string2;
        this.third = string3;
        this.callback = quickLoginCallback;
    }

    @Override
    public void callback(Object obj) {
        // A non-String result throws ClassCastException at this cast.
        if (firstCallback != null) {
            EwApiClient.$r8$lambda$U08_nfnPnMQSmxpwNQJgsYxoFNc(first, second, firstCallback, (String) obj);
        } else {
            EwApiClient.$r8$lambda$ghEj5cH09WLX7IASLgY5WlA88nI(first, second, third, callback, (String) obj);
        }
    }
}
