/*
 * Declares the whole contract of a plug-in game client: setup with the Application and then an
 * Activity, login, update checks, purchases with product lookup and a pass over unconsumed
 * records, and a set of analytics event hooks. Results come back through Callback or
 * SimpleCallback, except for the OAID, the ad-tracking flag and the activity-result boolean, which
 * are returned directly.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

public interface IHwGameClient {

    void init(Application application);

    void onCreate(Activity activity);

    boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    String getOAID(Context context);

    void checkUpdate(Activity activity, boolean isForceUpdate);

    void login(Activity activity, Callback<HwUserData> callback);

    void checkConsumeRecord(Context context, SimpleCallback<Void> callback);

    void doZF(Activity activity, ZFConfig config);

    void queryProductList(Activity activity, List<String> productIds, SimpleCallback<List<EwSkuDetails>> callback);

    boolean isLimitAdTrackingEnabled(Context context);

    void onRoleCreate(Context context);

    void onSignUpEvent(Context context, String accountType);

    void onTutorialCompleteEvent(Context context, String content);

    void onOtherEvent(Context context, String event);

    void onLevelUpEvent(Context context, String level);

    /**
     * This overload of onOtherEvent also carries a Bundle of event parameters.
     */
    void onOtherEvent(Context context, String event, Bundle bundle);

    void onLoginEvent(Context context);

    void onPurchaseStartEvent(Context context, String appsflyerId, String advertisingId, String externalUid, String productId, String price);

    /**
     * Price, revenue and every id arrive as strings, so any number formatting is left to the
     * caller.
     */
    void onPurchaseSuccessEvent(Context context, String appsflyerId, String advertisingId, String externalUid, String productId, String eventId, String currencyIsoCode, String revenue);
}
