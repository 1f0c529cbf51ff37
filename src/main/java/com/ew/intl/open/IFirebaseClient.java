/*
 * Declares an analytics and crash-logging client. It offers Apple sign-in returning AppleUserData
 * through a Callback, logging of exceptions, messages and parameter maps, and lifecycle and
 * purchase event hooks. A getter returns the token as a plain String instead of through a
 * callback.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Map;

public interface IFirebaseClient {

    String getVersion();

    void loginApple(@NonNull Activity activity, @NonNull Callback<AppleUserData> cb);

    void logException(Exception e);

    void logMessage(String message);

    void logParams(Map<String, Object> params);

    void onAppOpen(Application application);

    void onLogin(Context context, String method);

    void onSignUp(Context context, String method);

    void onRoleCreate();

    void onGetOrderSuccess(Context context, String orderId, String af_revenue, String af_currency, String af_quantity, String dr_addon, String eventValue);

    void onTutorialCompleted(Context context, String tutorialIndex);

    void onLevelUp(Context context, String level);

    /**
     * Its arguments differ from the other clients' purchase-start methods: an order id, SKU, date,
     * price and two currency strings.
     */
    void onPurchaseStart(Context context, String orderId, String sku, String date, String price, String skuCurrency, String skuPriceCurrencyCode);

    void onPurchaseSuccess(Context context, String orderId, String productId, String productName,
                           String productPrice, String currencyCode, String signature, String token);

    /**
     * Two overloads exist: this one carries a Bundle of parameters, the next a Context and no
     * parameters.
     */
    void onOtherEvent(String des, Bundle param);

    void onOtherEvent(Context context, String des);

    String getFirebaseToken();

}
