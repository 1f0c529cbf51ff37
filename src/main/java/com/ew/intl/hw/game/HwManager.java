/*
 * Wraps one IHwClient behind a lazily created singleton and forwards each call to it: ad-tracking
 * and OAID lookups, account login, update checks, product queries, the ZF order and consume
 * checks, and event reports. The client is built by a factory class that is loaded by name through
 * reflection, so it exists only when that class can be created at runtime. Most methods log their
 * arguments at verbose level and then delegate unchanged. isAvailable is the only null check on
 * the client, and every other instance method dereferences client directly, so callers need
 * isAvailable to be true first.
 */
package com.ew.intl.hw.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ew.intl.open.Callback;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.HwUserData;
import com.ew.intl.open.HwZfInfo;
import com.ew.intl.open.HwpLoad;
import com.ew.intl.open.IHwCheckConsumeCallback;
import com.ew.intl.open.IHwClient;
import com.ew.intl.open.IHwClientFactory;
import com.ew.intl.open.IHwPrePCallback;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.reflect.ReflectUtils;

import java.util.List;

/**
 * 华为客户端的封装: OAID、帐号登录、支付与事件上报
 */
public class HwManager {
    private static final String TAG = LogUtils.buildTag("HwManager");
    /**
     * Public so HwpActivity.onActivityResult can recognise this request code and hand the result
     * back to the client through dispatchActivityResult.
     */
    public static final int REQUEST_CODE_PAY = 3000;
    /**
     * volatile so that a thread passing the unlocked check in getInstance sees a fully constructed
     * HwManager, not a partly initialised one.
     */
    private static volatile HwManager instance;
    /**
     * Looked up by name at runtime, so the factory class does not have to be on the compile
     * classpath of this module.
     */
    private static final String FACTORY_CLASS_NAME = "com.ew.intl.open.HwClientFactory";

    /**
     * Assigned only in the constructor and left null when no factory could be created, which is
     * what isAvailable reports.
     */
    private IHwClient client;

    private HwManager() {
        IHwClientFactory factory = ReflectUtils.createInstance(FACTORY_CLASS_NAME, IHwClientFactory.class);
        // A null factory is not retried later; the singleton stays without a client for the life
        // of the process.
        if (factory != null) {
            client = factory.createClient();
        } else {
            LogUtils.error(TAG, "no client");
        }
    }

    public static HwManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from each building a client.
        if (instance == null) {
            synchronized (HwManager.class) {
                if (instance == null) {
                    instance = new HwManager();
                }
            }
        }
        return instance;
    }

    public boolean isAdTrackingLimited(Context context) {
        return client.isLimitAdTrackingEnabled(context);
    }

    public void reportSignUp(Context context, String accountTypeStr) {
        LogUtils.verbose(TAG, "onSignUp() called with: ctx = [" + context + "], accountTypeStr = [" + accountTypeStr + "]");
        client.onSignUp(context, accountTypeStr);
    }

    public void reportRoleCreate(Context context) {
        LogUtils.verbose(TAG, "onRoleCreate() called with: ctx = [" + context + "]");
        client.onRoleCreate(context);
    }

    public void login(Activity activity, Callback<HwUserData> callback) {
        client.login(activity, callback);
    }

    public void reportOtherEvent(Context context, String event) {
        LogUtils.verbose(TAG, "onOtherEvent() called with: ctx = [" + context + "], event = [" + event + "]");
        client.onOtherEvent(context, event);
    }

    public void reportLogin(Context context) {
        LogUtils.verbose(TAG, "onLogin() called with: ctx = [" + context + "]");
        client.onLogin(context);
    }

    public void reportTutorialComplete(Context context, String event) {
        LogUtils.verbose(TAG, "onTutorialComplete() called with: ctx = [" + context + "]");
        client.onTutorialComplete(context, event);
    }

    public void init(Application application) {
        LogUtils.verbose(TAG, "onAppOpen");
        client.init(application);
    }

    /**
     * 通知客户端当前activity已创建
     *
     * @param activity 当前界面
     */
    public void initActivity(Activity activity) {
        LogUtils.verbose(TAG, "init");
        client.onCreate(activity);
    }

    /**
     * The only guard against a missing client; it reflects only whether the factory produced one,
     * not whether init has been called.
     */
    public boolean isAvailable() {
        return client != null;
    }

    public String getOaid(Context context) {
        return client.getOAID(context);
    }

    public void checkUpdate(Activity activity, boolean onDestroy) {
        client.checkUpdate(activity, onDestroy);
    }

    /**
     * Returns the client's boolean unchanged; HwpActivity ignores this value when it forwards
     * REQUEST_CODE_PAY results.
     */
    public boolean dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.verbose(TAG, "onActivityResult() called with: activity = [" + activity + "], " +
                "requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], " +
                "intent = [" + data + "]");
        return client.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void queryProductList(Activity activity, List<String> productIds, final SimpleCallback<List<EwSkuDetails>> resultCallback) {
        LogUtils.verbose(TAG, "queryHwProductList: ");
        // The anonymous wrapper passes the client's list through unchanged, so resultCallback must
        // be non-null by the time the client answers.
        client.queryHwProductList(activity, productIds, new SimpleCallback<List<EwSkuDetails>>() {
            @Override
            public void callback(List<EwSkuDetails> result) {
                resultCallback.callback(result);
            }
        });
    }

    /**
     * 检查是否有未消耗订单
     *
     * @param callback 回调
     */
    public void checkConsumeRecord(IHwCheckConsumeCallback callback) {
        LogUtils.verbose(TAG, "checkConsumeRecord: ");
        client.checkConsumeRecord(callback);
    }

    public void checkZfEnv(Activity activity, Callback<Void> callback) {
        LogUtils.verbose(TAG, "checkZfEnv: ");
        client.checkZfEnv(activity, callback);
    }

    public void getSdkOrder(Activity activity, String realProductId, Callback<HwZfInfo> callback) {
        LogUtils.verbose(TAG, "getSdkOrder: ");
        // The HwZfInfo delivered here supplies the price and currency that HwpActivity uses to
        // create its own SDK order.
        client.getSdkOrder(activity, realProductId, callback);
    }

    public void doPreP(Activity activity, IHwPrePCallback callback) {
        LogUtils.verbose(TAG, "doPreP: ");
        client.doPreP(activity, callback);
    }

    public void doZF(Activity activity, String realProductId, HwpLoad load, Callback<Void> callback) {
        LogUtils.verbose(TAG, "doZF: ");
        client.doZF(activity, realProductId, load, callback);
    }

    public HwZfInfo getZfInfo(String pStr) {
        LogUtils.verbose(TAG, "getHwZfInfo: ");
        // Parses a stored purchase-data string; HwpActivity treats a null return as a failed
        // payment.
        return client.getHwZfInfo(pStr);
    }

    public HwZfInfo getZfInfoFromIntent(Activity activity, Intent data) {
        LogUtils.verbose(TAG, "getHwZfInfo: ");
        // Overload reading the result from the intent of a finished activity instead of from a
        // string.
        return client.getHwZfInfo(activity, data);
    }

    public void reportLevelUp(Context context, String level) {
        LogUtils.verbose(TAG, "onTutorialComplete() called with: ctx = [" + context + "]");
        client.onLevelUp(context, level);
    }

    public void reportOtherEventWithBundle(Context context, String event, Bundle bundle) {
        LogUtils.verbose(TAG, "onOtherEvent() called with: ctx = [" + context
                + "], event = [" + event + "], bundle = [" + bundle + "]");
        client.onOtherEvent(context, event, bundle);
    }

    public void reportPurchaseStart(Context context, String price, String currency,
                                    String productId, String productName, String orderId) {
        LogUtils.verbose(TAG, "onPurchaseStart() called with: ctx = [" + context
                + "], price = [" + price + "], currency = [" + currency + "], "
                + "productId = [" + productId + "], productName = [" + productName + "], "
                + "cpOrder = [" + orderId + "]");
        // Arguments are forwarded in the same order they were received, so callers must keep
        // price, currency and the ids in this positional order.
        client.onPurchaseStart(context, price, currency, productId, productName, orderId);
    }

    public void reportPurchaseSuccess(Context context, String price, String currency,
                                      String productId, String productName, String orderId, String detailsStr, String myOrderId) {
        LogUtils.verbose(TAG, "onPurchaseSuccess() called with: ctx = [" + context
                + "], price = [" + price + "], currency = [" + currency + "], "
                + "productId = [" + productId + "], productName = [" + productName + "], "
                + "cpOrder = [" + orderId + "], hwOrder = [" + detailsStr + "], time = [" + myOrderId + "]");
        // detailsStr and myOrderId are passed straight through as the last two arguments after
        // orderId.
        client.onPurchaseSuccess(context, price, currency, productId, productName, orderId, detailsStr, myOrderId);
    }
}
