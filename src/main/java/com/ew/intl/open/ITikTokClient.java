/*
 * Declares an event-reporting client whose methods, unlike the other clients here, take no
 * Context. After init it covers sign-up, login, ad click and show, purchase, tutorial, level,
 * rating, logout, role and custom events. Order and purchase amounts travel as Strings.
 */
package com.ew.intl.open;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface ITikTokClient {

    void init();

    void onSignUp(String subChannel);

    void onLoginGame();

    void onAddClick();

    /**
     * Only productId lacks a Nullable annotation, so price, currency, orderId and name may each be
     * null.
     */
    void onPurchaseStart(String productId, @Nullable String price, @Nullable String currency, @Nullable String orderId, @Nullable String name);

    void onPurchaseSuccess(String orderId, String productId, String productName, String payMethod,
                           String currencyCode, String signature, String payToken);

    void onTutorialCompleted(String index);

    void onLevelUp(String userId, String currentLevel);

    void onAddShow();

    void onStoreRate();

    void onUserLoginSuccess(String userEmail, String platformType);

    void onUserLogout();

    void onRoleCreate();

    void onOtherEvent(String des, Bundle param);

    void onEvent(String event);

    void onGetOrderSuccess(String orderId, String af_revenue, String af_currency, String af_quantity, String dr_addon, String eventValue);
}
