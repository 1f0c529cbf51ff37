/*
 * Captures either payment arguments (context, config, order number, product code, amount,
 * callback) or an account, a token and a Callback, and relays data to a static method on
 * EwApiClient when the SimpleCallback fires. callback() passes account, token, secondCallback and
 * the String result, which only the three-argument constructor assigns.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.ZFConfig;

public final class EwApiClientCallback9 implements SimpleCallback {

    public Context context;
    public ZFConfig config;
    public String orderNo;

    public String productCode;
    public int amount;
    public Callback callback;

    public String account;
    public String token;
    public Callback secondCallback;

    public EwApiClientCallback9(Context context, ZFConfig config, String str, String productCode, int amount, Callback callback) {
        this.context = context;
        this.config = config;
        this.orderNo = str;
        this.productCode = productCode;
        this.amount = amount;
        this.callback = callback;
    }

    public EwApiClientCallback9(String str, String stringValue, Callback callback2) {
        this.account = str;
        this.token = stringValue;
        this.secondCallback = callback2;
    }

    @Override
    public void callback(Object obj) {
        // The result must be a String or null for this cast to succeed.
        EwApiClient.$r8$lambda$zWPfTib7twRHUhCs5zX_9ms7pXQ(account, token, secondCallback, (String) obj);
    }
}
