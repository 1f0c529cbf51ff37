/*
 * A Huawei plug-in contract covering analytics events, account login, OAID and ad-tracking
 * queries, app update checks, and in-app payment. Purchase results come back as HwZfInfo, either
 * through callbacks or parsed from a string or an activity-result Intent. Product listings arrive
 * as EwSkuDetails through SimpleCallback.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

public interface IHwClient {

    boolean isLimitAdTrackingEnabled(Context context);

    void onSignUp(Context context, String accountType);

    void onOtherEvent(Context context, String event);

    /**
     * Reports the same kind of event as the two-argument overload, with extra parameters carried
     * in a Bundle.
     */
    void onOtherEvent(Context context, String event, Bundle bundle);

    void onTutorialComplete(Context context, String event);

    void onLevelUp(Context context, String level);

    void onRoleCreate(Context context);

    void onLogin(Context context);

    void login(Activity activity, Callback<HwUserData> callback);

    /**
     * Takes the Application, while onCreate takes an Activity, so setup spans both lifecycles.
     */
    void init(Application application);

    void onCreate(Activity activity);

    String getOAID(Context context);

    void checkUpdate(Activity activity, boolean onDestroy);

    boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void queryHwProductList(Activity activity, List<String> productIds, SimpleCallback<List<EwSkuDetails>> callback);

    void checkConsumeRecord(IHwCheckConsumeCallback callback);

    void checkZfEnv(Activity activity, Callback<Void> callback);

    void getSdkOrder(Activity activity, String realProductId, Callback<HwZfInfo> callback);

    void doPreP(Activity activity, IHwPrePCallback callback);

    void doZF(Activity activity, String realProductId, HwpLoad load, Callback<Void> callback);

    /**
     * This overload and the next give the same HwZfInfo from two sources: a purchase string or the
     * result Intent.
     */
    HwZfInfo getHwZfInfo(String pStr);

    HwZfInfo getHwZfInfo(Activity activity, Intent data);

    void onPurchaseStart(Context context, String price, String currency, String productId, String productName, String orderId);

    /**
     * Carries both the store orderId and myOrderId, so the SDK's own order id travels with the
     * store's.
     */
    void onPurchaseSuccess(Context context, String price, String currency, String productId, String productName, String orderId, String details, String myOrderId);
}
