/*
 * Bridges the game SDK's login, purchase, progression and custom events to the AppsFlyer SDK, and
 * mirrors each tracked event to BDReportHelper. init sets the log level and subscribes the
 * deep-link handler before AppsFlyerLib.init, registering this object as the conversion listener.
 * It then enables TCF collection, initialises the ad revenue manager, and calls start only when
 * ModuleHelper.hasAgreeAllPrivacy() is true; otherwise start has to be invoked later. start
 * records the started flag, applies DMA consent and starts AppsFlyer. Every event callback builds
 * a parameter map and goes through logEvent, which sends it first to AppsFlyer and then to
 * reportLogEventToBD.
 */
package com.ew.intl.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkResult;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.ew.intl.open.AdMediationType;
import com.ew.intl.open.AdType;
import com.ew.intl.open.BDReportHelper;
import com.ew.intl.open.Callback2;
import com.ew.intl.open.DmaConsentData;
import com.ew.intl.open.IAppsFlyerClient;
import com.ew.intl.open.Logger;
import com.ew.intl.open.ModuleHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AF 客户端
 *
 */
public class AppsFlyerClient implements IAppsFlyerClient, AppsFlyerConversionListener {

    /**
     * TAG
     */
    private static final String TAG
            = Logger.makeLogTag("AppsFlyerClient");

    /**
     * 单例实例字段
     */
    private static volatile AppsFlyerClient instance;

    /**
     * 是否启动
     */
    private boolean started;

    /**
     * 构造
     */
    private AppsFlyerClient() {}

    /**
     * @return 获取当前时间字符串
     */
    private String getCurrentDateStr() {
        // A new formatter is built on each call rather than shared, because SimpleDateFormat is
        // not thread-safe; it uses the device locale and time zone.
        final SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
        return dateFormat.format(new Date());
    }

    /**
     * @return AppsFlyerClient 单例对象
     */
    public static AppsFlyerClient getInstance() {
        // The volatile field together with the re-check inside the lock makes sure only one
        // instance is created and other threads see it fully constructed.
        if (instance == null) {
            synchronized (AppsFlyerClient.class) {
                if (instance == null) {
                    instance = new AppsFlyerClient();
                }
            }
        }
        return instance;
    }

    /**
     * @return 获取 openid
     */
    private String getOpenId() {
        return ModuleHelper.getOpenId();
    }

    /**
     * 初始化深度链接
     *
     * @param ctx ctx
     */
    private void initDeepLink(Application ctx) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "initDeepLink");
        }
        //check online invite code
        String invitationTemplateId = ModuleHelper.getAfInvitationTemplateId();
        // The invite one-link template is set only when a non-empty id is configured; otherwise
        // AppsFlyer's own setting is left untouched.
        if (!TextUtils.isEmpty(invitationTemplateId)) {
            Log.d(TAG, "initDeepLink: invitationTemplateId = [" + invitationTemplateId + "]");
            AppsFlyerLib.getInstance().setAppInviteOneLink(invitationTemplateId);
        }

        // On FOUND with a non-null DeepLink, deep_link_value is taken as the inviter open id and
        // deep_link_sub1 as the inviter info, the same keys that createInviteDeepLink writes.
        // NOT_FOUND is only logged, and any other status is logged as an error.
        AppsFlyerLib.getInstance().subscribeForDeepLink(result -> {
            DeepLinkResult.Status status = result.getStatus();
            if (status == DeepLinkResult.Status.FOUND) {
                Log.d(TAG, "onDeepLinking: deep link found");
                DeepLink dl = result.getDeepLink();
                Log.d(TAG, "onDeepLinking: deep link: " + dl);
                if (dl != null) {
                    String inviterOpenId = dl.getDeepLinkValue();
                    String inviterInfo = dl.getStringValue("deep_link_sub1");
                    ModuleHelper.addDeepLinkParams(inviterOpenId, inviterInfo);
                }
            } else if (status == DeepLinkResult.Status.NOT_FOUND) {
                Log.d(TAG, "onDeepLinking: deep link not found");
            } else {
                DeepLinkResult.Error dlError = result.getError();
                Log.w(TAG, "onDeepLinking: error: " + dlError);
            }
        });
    }

    /**
     * 记录 event
     *
     * @param ctx ctx
     * @param eventName 名字
     * @param params 参数
     */
    private void logEvent(Context ctx, String eventName, Map<String, Object> params) {
        // Every tracked event goes to AppsFlyer first and then to the BD report with the same name
        // and map.
        AppsFlyerLib.getInstance().logEvent(ctx, eventName, params);
        reportLogEventToBD(eventName, params);
    }

    /**
     * 上报 BD 日志事件
     *
     * @param eventName 事件名
     * @param params 参数
     */
    private void reportLogEventToBD(String eventName, Map<String, Object> params) {
        // Revenue comes from af_revenue, else af_price, else "". For example, onPurchaseStart
        // supplies only af_price "4.99", so the BD revenue is "4.99". A key that is present with a
        // null value becomes the string "null" through the concatenation.
        String price = params.containsKey("af_price")
                ? params.get("af_price") + "" : "";
        String revenue = params.containsKey("af_revenue")
                ? params.get("af_revenue") + "" : price;

        JSONObject json = new JSONObject();
        // The catch wraps the whole loop, so a JSONException on one key stops the copy of the
        // remaining keys, but the report is still sent with the partial JSON.
        try {
            for (String key : params.keySet()) {
                json.put(key, params.get(key));
            }
        } catch (JSONException ignore) {}

        BDReportHelper.reportChannelLog(
                eventName,
                params.containsKey("af_order_id")
                        ? params.get("af_order_id") + "" : "",
                revenue,
                params.containsKey("af_currency")
                        ? params.get("af_currency") + "" : "",
                json.toString(),
                "appsflyer"
        );
    }

    @Override
    public void createInviteDeepLink(String inviterOpenId, String inviterInfo,
            Callback2<String> callback) {
        // Link generation runs on a background thread, and both outcomes are posted back to the UI
        // thread. A null callback is allowed, and the result is then discarded. Only inviterInfo
        // is URL-encoded; inviterOpenId is added as given.
        ModuleHelper.runInBackgroundThread(() -> {
            LinkGenerator linkGenerator =
                    ShareInviteHelper.generateInviteUrl(ModuleHelper.getContext());
            linkGenerator.addParameter("deep_link_value", inviterOpenId);
            linkGenerator.addParameter(
                    "deep_link_sub1", ModuleHelper.urlEncodeSafe(inviterInfo));

            linkGenerator.generateLink(
                    ModuleHelper.getContext(),
                    new LinkGenerator.ResponseListener() {
                        @Override
                        public void onResponse(String s) {
                            ModuleHelper.runOnUiThread(() -> {
                                if (callback != null) {
                                    callback.onSuccess(s);
                                }
                            });
                        }

                        @Override
                        public void onResponseError(String s) {
                            ModuleHelper.runOnUiThread(() -> {
                                if (callback != null) {
                                    callback.onError(s);
                                }
                            });
                        }
                    }
            );
        });
    }

    @Override
    public String getAfUid(Context context) {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }

    @Override
    public String getVersion() {
        return AppsFlyerLib.getInstance().getSdkVersion();
    }

    @Override
    public void init(Application ctx) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "init ctx: " + ctx);
        }
        String appsFlyerKey = ModuleHelper.getAfKey();

        AppsFlyerLib.getInstance().setLogLevel(
                Logger.isLogEnabled() ? AFLogger.LogLevel.DEBUG : AFLogger.LogLevel.NONE
        );
        // subscribe to deep links before init
        initDeepLink(ctx);

        // Passing this as the conversion listener routes AppsFlyer's conversion and attribution
        // callbacks to the on* methods below.
        AppsFlyerLib.getInstance().init(appsFlyerKey, this, ctx);

        AppsFlyerLib.getInstance().enableTCFDataCollection(true);

        //af ad revenue
        AppsFlyerAdRevenueManager.getInstance().init(ctx);

        // 已同意全部隐私协议则启动 SDK
        if (ModuleHelper.hasAgreeAllPrivacy()) {
            // Without the privacy agreement the SDK is initialised but not started, and started
            // stays false until start is called from outside.
            start();
        }
    }

    @Override
    public boolean isStarted() {
        // Reflects only whether start has been called in this process, not whether AppsFlyer
        // started successfully.
        return started;
    }

    @Override
    public void logAdRevenue(String id, double ecpm, AdType type, AdMediationType adMediationType,
            Map<String, String> extras) {
        // The ad revenue manager is gated by its own init result, not by started, so revenue can
        // be reported before start.
        AppsFlyerAdRevenueManager.getInstance().logAdRevenue(id, ecpm, type, adMediationType,
                extras);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
        //called when re-engaging user - app launch with cold start/after being sent to
        // background(onResume)
        Log.d(TAG, "onAppOpenAttribution: map: " + map);
    }

    @Override
    public void onAttributionFailure(String msg) {
        //called when re-engaging user - app launch with cold start/after being sent to
        // background(onResume)
        Log.w(TAG, "onAttributionFailure: msg: " + msg);
    }

    @Override
    public void onConversionDataFail(String msg) {
        //user registration
        // or re-engagement get here when attribution for your app is fails
        if (Logger.isLogEnabled()) {
            Logger.w(TAG, "onConversionDataFail: msg: " + msg);
        }
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> map) {
        //user registration
        // or re-engagement - attribution mapping return success on this callback
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "onConversionDataSuccess: map: " + map);
        }
    }

    @Override
    public void onEvent(Context ctx, String event) {
        // With an empty map the BD report carries "" for order id, revenue and currency, and "{}"
        // as the JSON.
        logEvent(ctx, event, new HashMap<>());
    }

    @Override
    public void onGetOrderSuccess(Context ctx, String price, String productId, String productName,
            String productType, String orderId, String thirdOrderId) {
        // do nothing now
    }

    @Override
    public void onLevelUp(Context ctx, String level) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "onLevelUp: " + level);
        }
        // The level becomes part of the event name, so level "10" is logged as "af_level_10"; a
        // null or empty level sends nothing.
        if (TextUtils.isEmpty(level)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("af_customer_user_id", getOpenId());
        params.put("TIME", getCurrentDateStr());
        logEvent(ctx, "af_level_" + level, params);
    }

    @Override
    public void onLogin(Context ctx) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "onLogin");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("af_customer_user_id", getOpenId());
        params.put("TIME", getCurrentDateStr());
        logEvent(ctx, "af_login", params);
    }

    @Override
    public void onOtherEvent(String event, Bundle bundle) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "onOtherEvent: event: " + event + ", bundle: " + bundle);
        }
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // OPEN_ID and TIME are added only when no bundle is given; a caller's bundle, even an
        // empty one, is forwarded without them.
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putString("OPEN_ID", getOpenId());
            bundle.putString("TIME", getCurrentDateStr());
        }
        Map<String, Object> params = new HashMap<>();
        for (String key : bundle.keySet()) {
            // Entries with an empty key are skipped. The context comes from ModuleHelper because
            // this callback receives none.
            if (!TextUtils.isEmpty(key)) {
                params.put(key, bundle.get(key));
            }
        }
        logEvent(ModuleHelper.getContext(), event, params);
    }

    @Override
    public void onPurchaseStart(Context ctx, String price, String productId, String productName,
            String productType, String orderId) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "onPurchaseStart: ctx: " + ctx +
                    ", price: " + price +
                    ", currency: " + productId +
                    ", productId: " + productName +
                    ", productName: " + productType + ", cpOrder: " + orderId);
        }
        Map<String, Object> params = new HashMap<>();
        // The arguments are mapped by position: productId goes to af_currency, productName to
        // af_content_id, and productType to af_content, with productName as the fallback when it
        // is null. Because only af_price is set, the BD report takes its revenue from the price.
        params.put("af_order_id", orderId);
        params.put("af_content_id", productName);
        params.put("af_content",
                productType != null ? productType : productName);
        params.put("af_price", price);
        params.put("af_currency", productId);
        params.put("af_customer_user_id", getOpenId());
        params.put("TIME", getCurrentDateStr());
        logEvent(ctx, "af_add_to_cart", params);
    }

    @Override
    public void onPurchaseSuccess(
            Context ctx, String price, String productId, String productName, String productType,
            String orderId, String thirdOrderId, String orderTime) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "onPurchaseSuccess: ctx: " + ctx +
                    ", price: " + price +
                    ", currency: " + productId +
                    ", productId: " + productName +
                    ", productName: " + productType +
                    ", sdkOrder: " + orderId + ", thirdOrder: " + thirdOrderId
                    + ", time: " + orderTime);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("af_order_id", orderId);
        // The third-party order id is sent as af_receipt_id, and the price goes under af_revenue
        // instead of af_price, so the BD report reads revenue from that key.
        params.put("af_receipt_id", thirdOrderId);
        params.put("af_content_id", productName);
        params.put("af_content",
                productType != null ? productType : productName);
        params.put("af_revenue", price);
        params.put("af_currency", productId);
        params.put("af_customer_user_id", getOpenId());
        params.put("TIME", getCurrentDateStr());
        logEvent(ctx, "af_purchase", params);
    }

    @Override
    public void onRoleCreate() {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "onRoleCreate");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("af_customer_user_id", getOpenId());
        params.put("TIME", getCurrentDateStr());
        // This callback receives no context, so ModuleHelper.getContext() is passed to logEvent
        // instead.
        logEvent(ModuleHelper.getContext(), "af_role_creation", params);
    }

    @Override
    public void onSignUp(Context ctx, String loginType) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "onSignUp: " + loginType);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("af_registration_method", loginType);
        params.put("af_customer_user_id", getOpenId());
        params.put("TIME", getCurrentDateStr());
        logEvent(ctx, "af_complete_registration", params);
    }

    @Override
    public void onTutorialCompleted(Context ctx, String tutorialContent) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "onTutorialCompleted " +
                    "content: " + tutorialContent);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("af_customer_user_id", getOpenId());
        params.put("TIME", getCurrentDateStr());
        // A null tutorial content is sent as "" so the key is always present.
        params.put("af_content_id",
                tutorialContent == null ? "" : tutorialContent);
        logEvent(ctx, "af_tutorial_completion", params);
    }

    @Override
    public void sendConsentForDma() {
        DmaConsentData dcd = ModuleHelper.getDMAConsentData();
        // A user flagged isUk gets GDPR consent built from the data-usage and ad-personalization
        // flags; any other user gets the non-GDPR consent.
        AppsFlyerConsent consent = dcd.isUk()
                ? AppsFlyerConsent.forGDPRUser(
                dcd.isConsentForDataUsage(), dcd.isConsentForAdsPersonalization())
                : AppsFlyerConsent.forNonGDPRUser();
        AppsFlyerLib.getInstance().setConsentData(consent);
    }

    @Override
    public void setCustomerUserId(String uid) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "setCustomerUserId: " + uid);
        }
        AppsFlyerLib.getInstance().setCustomerUserId(uid);
    }

    @Override
    public void start() {
        Log.i(TAG, "start");
        // The flag is set and consent is applied before AppsFlyerLib.start, so the consent data is
        // already in place when the SDK starts.
        started = true;
        sendConsentForDma();
        AppsFlyerLib.getInstance().start(ModuleHelper.getContext());
    }

    @Override
    public void updateServerUninstallToken(Context context, String token) {
        Log.d(TAG, "updateServerUninstallToken");
        // A null context returns without forwarding; the token itself is forwarded unchecked.
        if (context == null) {
            return;
        }
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, token);
    }
}
