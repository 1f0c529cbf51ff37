/*
 * Declares an attribution and event-tracking client. Setup goes through init with the Application,
 * then a separate argument-less start whose state isStarted reports. After that come one method
 * per game or purchase event, ad revenue logging, a consent call and a user id setter. Most event
 * methods take a Context, and they pass amounts and counts as Strings.
 */
package com.ew.intl.open;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public interface IAppsFlyerClient {

    String getVersion();

    void init(Application application);

    void start();

    /**
     * The invite link is delivered through the Callback2 instead of being returned, so callers
     * must take the result from the callback.
     */
    void createInviteDeepLink(@NonNull String customFrom, @NonNull String ownReferrerId, @NonNull Callback2<String> callback);

    String getAfUid(Context context);

    boolean isStarted();

    void onGetOrderSuccess(Context context, String orderId, String af_revenue, String af_currency, String af_quantity, String dr_addon, String eventValue);

    void onEvent(Context context, String eventName);

    void onLevelUp(Context context, String userId);

    void onLogin(Context context);

    void onOtherEvent(String des, Bundle bundle);

    void onPurchaseStart(Context context, String userId, String afRevenue, String afCurrency, String afQuantity, String eventValue);

    void onPurchaseSuccess(Context context, String orderId, String afRevenue, String afCurrency, String afQuantity, String dedupToken, String extra, String eventValue);

    void onRoleCreate();

    void onSignUp(Context context, String roleId);

    void updateServerUninstallToken(Context context, String token);

    void onTutorialCompleted(Context context, String tutorialIndex);

    /**
     * Unlike the String amounts in the purchase methods, revenue here is a double, and
     * additionalParameters may be null.
     */
    void logAdRevenue(@NonNull String adMediationPlatform, double revenue, @NonNull AdType adType,
                      @NonNull AdMediationType adMediationType, @Nullable Map<String, String> additionalParameters);

    void sendConsentForDma();

    void setCustomerUserId(String customerUserId);
}
