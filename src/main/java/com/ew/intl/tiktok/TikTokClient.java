/*
 * Forwards game events to the TikTok Business SDK and copies each tracked event to
 * BDReportHelper.reportChannelLog under the channel tag "tiktok". Only one lazily created instance
 * exists. init posts SDK setup and startTrack to the UI thread, so that work finishes after init
 * returns. Event methods build a TTBaseEvent or pick an EventName and pass it to a logEvent
 * overload, which tracks it and then reports it. Login and logout go to identify and logout
 * instead and are not reported.
 */
package com.ew.intl.tiktok;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ew.intl.open.BDReportHelper;
import com.ew.intl.open.ITikTokClient;
import com.ew.intl.open.Logger;
import com.ew.intl.open.ModuleHelper;
import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.base.EventName;
import com.tiktok.appevents.base.TTBaseEvent;
import com.tiktok.appevents.contents.TTAddToCartEvent;
import com.tiktok.appevents.contents.TTCheckoutEvent;
import com.tiktok.appevents.contents.TTContentParams;
import com.tiktok.appevents.contents.TTContentsEventConstants;

/**
 * TikTokClient ，用于上报 TikTok 事件
 */
@SuppressWarnings({"unused", "ClassWithoutLogger"})
public class TikTokClient implements ITikTokClient {
    private static final String TAG = Logger.makeLogTag("TikTokClient");

    // Declared volatile so the double-checked locking in getInstance cannot hand another thread a
    // partly built instance.
    private static volatile TikTokClient instance;

    private TikTokClient() {
    }

    // Checks once without the lock for the common case, then again inside the lock, so two racing
    // threads still create only one client.
    public static TikTokClient getInstance() {
        if (null == instance) {
            synchronized (TikTokClient.class) {
                if (null == instance) {
                    instance = new TikTokClient();
                }
            }
        }
        return instance;
    }

    @Override
    public void init() {
        Logger.d(TAG, "init");
        // Runs later on the UI thread. The log level is DEBUG when Logger.isLogEnabled is true and
        // WARN otherwise; the package name is the app id. startTrack follows initializeSdk inside
        // the same task.
        ModuleHelper.runOnUiThread(() -> {
            TikTokBusinessSdk.TTConfig ttConfig = new TikTokBusinessSdk.TTConfig(ModuleHelper.getContext())
                    .setLogLevel(Logger.isLogEnabled() ? TikTokBusinessSdk.LogLevel.DEBUG : TikTokBusinessSdk.LogLevel.WARN)
                    .setAppId(ModuleHelper.getContext().getPackageName())
                    .setTTAppId(ModuleHelper.getTikTokAppId())
                    .enableAutoIapTrack();
            TikTokBusinessSdk.initializeSdk(ttConfig);
            TikTokBusinessSdk.startTrack();
        });
    }

    @Override
    public void onSignUp(String accountTypeStr) {
        Logger.d(TAG, "onSignUp accountTypeStr: %s", accountTypeStr);
        // Sends a registration event whose value property is the account type string, passed
        // through unchanged.
        TTBaseEvent ttEvent = TTBaseEvent.newBuilder(EventName.REGISTRATION.toString())
                .addProperty("content_type", "accountType")   //内容分类（accountType 账户类型）
                .addProperty("value", accountTypeStr)   //账户类型
                .build();
        logEvent(ttEvent);
    }

    @Override
    public void onLoginGame() {
        Logger.d(TAG, "onLoginGame");
        TTBaseEvent ttEvent = TTBaseEvent.newBuilder(EventName.LOGIN.toString()).build();
        logEvent(ttEvent);
    }

    @Override
    public void onRoleCreate() {
        Logger.d(TAG, "onRoleCreate");
        TTBaseEvent ttEvent = TTBaseEvent.newBuilder(EventName.CREATE_ROLE.toString()).build();
        logEvent(ttEvent);
    }

    @Override
    public void onLevelUp(String roleLevel, String eventLevel) {
        Logger.d(TAG, "onLevelUp roleLevel: %s, eventLevel: %s", roleLevel, eventLevel);
        // A null or empty level sends nothing. eventLevel is only logged and never sent.
        if (TextUtils.isEmpty(roleLevel)) return;
        TTBaseEvent ttEvent = TTBaseEvent.newBuilder(EventName.ACHIEVE_LEVEL.toString())
                .addProperty("content_type", "level")   //内容分类（level 等级）
                .addProperty("value", roleLevel)   //角色等级
                .build();
        logEvent(ttEvent);
    }

    @Override
    public void onGetOrderSuccess(String price, String currency, String productId, String productName, String cpOrder, String sdkOrder) {
        Logger.d(TAG, "onGetOrderSuccess price: %s, currency: %s, productId: %s, productName: %s, cpOrder: %s, sdkOrder: %s", price, currency, productId, productName, cpOrder, sdkOrder);
        //付款（结账）事件
        TTBaseEvent ttEvent = TTCheckoutEvent.newBuilder()
                .setContentId(productId) //付款的对象（商品）ID
                .setDescription(productName) //付款的对象（商品）名称
                .build();
        // The checkout event itself carries only the product id and name. Price, currency and
        // cpOrder go only to the channel report, and sdkOrder is logged but sent nowhere.
        logEvent(ttEvent, cpOrder, price, currency);
    }

    @Override
    public void onPurchaseStart(String price, String currency, String productId, String productName, String cpOrder) {
        Logger.d(TAG, "onPurchaseStart price: %s, currency: %s, productId: %s, productName: %s, cpOrder: %s", price, currency, productId, productName, cpOrder);
        // The price is parsed twice, so "9.99" gives the event value 9.99 and the item price
        // 9.99f. A blank or unparseable price gives 0, and an unrecognised currency code becomes
        // null. Quantity is fixed at 1.
        TTBaseEvent ttEvent = TTAddToCartEvent.newBuilder()
                .setDescription(productName)    //买的东西的描述（商品名称）
                .setCurrency(getCurrency(currency))  //货币类型
                .setValue(TikTokUtils.stringToDouble(price))  //金额
                .setContents(TTContentParams.newBuilder()
                        .setContentId(productId)   //商品的ID
                        .setPrice(TikTokUtils.stringToFloat(price))  //商品的价钱
                        .setQuantity(1)   //买东西的数量
                        .setContentName(productName)//商品的名称
                        .build()
                )
                .setContentType("IAP")
                .build();
       logEvent(ttEvent, cpOrder, price, currency);
    }

    // Needs the exact, case-sensitive name of an enum constant. Any failure, including a null
    // string, is logged and returns null instead of throwing.
    @Nullable
    private TTContentsEventConstants.Currency getCurrency(String str) {
        TTContentsEventConstants.Currency currency = null;
        try {
            currency = TTContentsEventConstants.Currency.valueOf(str);
        } catch (Exception e) {
            Logger.w(TAG, "getCurrency src: %s, err: ", str, e);
        }
        return currency;
    }

    @Override
    public void onOtherEvent(String event, Bundle valuesMap) {
        Logger.d(TAG, "onOtherEvent event: %s, bundle: %s", event, valuesMap);
        // Empty event names are dropped. A null Bundle is replaced with an empty one so the
        // property loop can run.
        if (TextUtils.isEmpty(event)) return;
        if (null == valuesMap) {
            valuesMap = new Bundle();
        }
        // A name with the tt_level_ prefix becomes a level-up event and no custom event is sent.
        // For example, "tt_level_15" calls onLevelUp with "15", while "tt_level_" alone gives an
        // empty level, which sends nothing.
        if (event.startsWith("tt_level_")) {
            Logger.d(TAG, "onOtherEvent -> eventLevel event: %s", event);
            this.onLevelUp(event.replace("tt_level_", ""), "");
            return;
        }

        TTBaseEvent.Builder builder = TTBaseEvent.newBuilder(event);
        for (String strKey : valuesMap.keySet()) {
            Object o = valuesMap.get(strKey);
            // Each value is sent as its toString text. A null value or empty text skips that key
            // entirely.
            String strContext = (null == o ? "" : o.toString());
            if (TextUtils.isEmpty(strContext)) {
                continue;
            }
            builder.addProperty(strKey, strContext);
        }
        TTBaseEvent event1 = builder.build();
        logEvent(event1);
    }

    @Override
    public void onTutorialCompleted(String strContent) {
        Logger.d(TAG, "onTutorialCompleted content: %s", strContent);
        TTBaseEvent ttEvent = TTBaseEvent.newBuilder(EventName.COMPLETE_TUTORIAL.toString())
                .addProperty("content_id", strContent)   // 内容编号
                .build();
        logEvent(ttEvent);
    }

    @Override
    public void onEvent(String event) {
        Logger.d(TAG, "onEvent event: %s", event);
        if (TextUtils.isEmpty(event)) return;
        TTBaseEvent event1 = TTBaseEvent.newBuilder(event).build();
        logEvent(event1);
    }

    // Used for events with no payment data, so the report gets empty order, price and currency.
    private void logEvent(TTBaseEvent event){
        TikTokBusinessSdk.trackTTEvent(event);
        reportLogEventToBD(null, event, "", "", "");
    }

    private void logEvent(TTBaseEvent event, String  cpOrder, String price, String currency){
        TikTokBusinessSdk.trackTTEvent(event);
        reportLogEventToBD(null, event, cpOrder, price, currency);
    }

    // Tracks a predefined event by name only. The report uses the enum constant's name() and empty
    // properties.
    private void logEvent(EventName eventName){
        TikTokBusinessSdk.trackTTEvent(eventName);
        reportLogEventToBD(eventName,null , "", "", "");
    }

    private void reportLogEventToBD(@Nullable EventName eventName , @Nullable TTBaseEvent event, String cpOrder, String price, String currency){
        // Takes the name from eventName when it is given, otherwise from the built event.
        // Properties are sent as their toString text, or as empty when there is no event or no
        // properties.
        String name = (null == eventName) ? event.eventName : eventName.name();
        BDReportHelper.reportChannelLog(
                (null == name) ? "" : name,
                cpOrder,
                price,
                currency,
                (event == null || event.properties == null) ? "" : event.properties.toString(),
                "tiktok"
        );
    }

    @Override
    public void onAddClick() {
        Logger.d(TAG, "onAddClick");
        // Ad clicks, ad impressions and store ratings all use the predefined-name path with no
        // properties.
        logEvent(EventName.IN_APP_AD_CLICK);
    }

    @Override
    public void onAddShow() {
        Logger.d(TAG, "onAddShow");
        logEvent(EventName.IN_APP_AD_IMPR);
    }

    @Override
    public void onStoreRate() {
        Logger.d(TAG, "onStoreRate");
        logEvent(EventName.RATE);
    }

    @Override
    public void onUserLoginSuccess(String openid, String username) {
        Logger.d(TAG, "onUserLoginSuccess openId: %s, username: %s", openid, username);
        // Only the open id reaches identify, with the other three arguments null. The username is
        // only logged, and nothing goes to the channel report.
        TikTokBusinessSdk.identify(
                openid,
                null,
                null,
                null
        );
    }

    @Override
    public void onUserLogout() {
        Logger.d(TAG, "onUserLogout");
        // Clears the SDK identity; like login, this is not reported.
        TikTokBusinessSdk.logout();
    }
    private String getOpenId() {
        return ModuleHelper.getOpenId();
    }

    // The body is empty, so a successful purchase sends no event and no report.
    @Override
    public void onPurchaseSuccess(String price, String currency, String productId, String productName, String cpOrder, String sdkOrder, String extra) {
    }
}
