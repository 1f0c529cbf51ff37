/*
 * Keeps two strings and a Callback and, once the SimpleCallback fires, passes first, second,
 * firstCallback and the String result to a static method on EwApiClient. The three-argument
 * constructor sets these fields, while the four-argument one fills third and callback instead,
 * which go with first and second to the method EwApiClientCallback4 calls.
 */
package com.ew.intl.api;

import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientCallback6 implements SimpleCallback {

    public final String first;

    public final String second;
    public Callback firstCallback;

    public String third;
    public Callback callback;

    public EwApiClientCallback6(String string, String string2, Callback googleLoginCallback) {
        this.first = string;
        this.second = string2;
        this.firstCallback = googleLoginCallback;
    }

    public EwApiClientCallback6(String string, String string2, String string3, Callback superLoginCallback) {
        this.first = string;
        this.second = string2;
        this.third = string3;
        this.callback = superLoginCallback;
    }

    @Override
    public void callback(Object obj) {
        // Casting obj requires the result to be a String or null.
        if (callback != null) {
            EwApiClient.$r8$lambda$ghEj5cH09WLX7IASLgY5WlA88nI(first, second, third, callback, (String) obj);
        } else {
            EwApiClient.$r8$lambda$U08_nfnPnMQSmxpwNQJgsYxoFNc(first, second, firstCallback, (String) obj);
        }
    }
}
