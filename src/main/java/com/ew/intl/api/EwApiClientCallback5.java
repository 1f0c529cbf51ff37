/*
 * Stores either a Context and a Callback, or two strings and another Callback. On callback() it
 * passes context, callback and the String result to a static method on EwApiClient; only the
 * two-argument constructor assigns the fields it reads.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;

public final class EwApiClientCallback5 implements SimpleCallback {

    public Context context;
    public Callback callback;

    public String first;
    public String second;
    public Callback thirdCallback;

    public EwApiClientCallback5(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public EwApiClientCallback5(String string, String string2, Callback phoneLoginCallback) {
        this.first = string;
        this.second = string2;
        this.thirdCallback = phoneLoginCallback;
    }

    @Override
    public void callback(Object obj) {
        // The cast requires the result to be a String or null.
        EwApiClient.$r8$lambda$Wr5CfNwOzxb86E3B0ClP8mWvzKM(context, callback, (String) obj);
    }
}
