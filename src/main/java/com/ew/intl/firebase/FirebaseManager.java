/*
 * Forwards Firebase analytics events, crash logging and Apple sign-in to an IFirebaseClient that
 * is built by reflection, but only when SdkConfig enables Firebase. One shared instance is created
 * on the first getInstance call, and the context given then is the only one used to build the
 * client. Every public method first checks isAvailable. When there is no client, the void methods
 * silently return, the two getters return an empty string, and loginApple reports an error through
 * its callback.
 */
package com.ew.intl.firebase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ew.intl.logic.SdkConfig;
import com.ew.intl.open.AppleUserData;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.IFirebaseClient;
import com.ew.intl.open.IFirebaseClientFactory;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.reflect.ReflectUtils;

import java.util.Map;

public class FirebaseManager {

    private static final String TAG = LogUtils.buildTag("FireBaseManager");
    /**
     * The factory is loaded by class name through ReflectUtils and used only through the
     * IFirebaseClientFactory interface, so this class never refers to the implementation type
     * directly.
     */
    private final static String FACTORY_CLASS = "com.ew.intl.open.FirebaseClientFactory";
    private static FirebaseManager instance;

    /**
     * Null when Firebase is disabled; being final, availability is fixed for the lifetime of the
     * shared instance.
     */
    private final IFirebaseClient client;

    /**
     * If Firebase is enabled but the factory cannot be instantiated, the RuntimeException
     * propagates out of getInstance before instance is assigned, so the next getInstance call
     * attempts construction again.
     */
    private FirebaseManager(Context context) {
        if (SdkConfig.getInstance().isEnableFirebase()) {
            IFirebaseClientFactory factory = ReflectUtils.createInstance(FACTORY_CLASS, IFirebaseClientFactory.class);
            if (factory == null) {
                throw new RuntimeException("Firebase client create failed");
            }
            client = factory.createClient(context);
        } else {
            Log.w(TAG, "Firebase is not enabled");
            client = null;
        }
    }

    /**
     * The context argument only matters on the first call that creates the instance; later calls
     * ignore it.
     */
    public static FirebaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseManager(context);
        }
        return instance;
    }

    /**
     * Every forwarding method is guarded by this check, since client stays null whenever Firebase
     * was disabled at construction.
     */
    private boolean isAvailable() {
        return client != null;
    }

    public void onLogin(Context context, String loginId) {
        if (!isAvailable()) {
            return;
        }
        client.onLogin(context, loginId);
    }

    public void onSignUp(Context context, String userId) {
        if (!isAvailable()) {
            return;
        }
        client.onSignUp(context, userId);
    }

    /**
     * 完成教程
     */
    public void onTutorialCompleted(Context context, String productId) {
        if (!isAvailable()) {
            return;
        }
        client.onTutorialCompleted(context, productId);
    }

    /**
     * 发送其他类型的事件
     *
     * @param eventType 事件类型
     */
    public void onOtherEvent(Context context, String eventType) {
        if (!isAvailable()) {
            return;
        }
        client.onOtherEvent(context, eventType);
    }

    /**
     * 购买开始
     *
     * @param transactionId 交易id
     * @param paymentName   支付名称
     * @param pointName     购买点名称
     * @param skuId         商品id
     * @param skuType       商品类型
     * @param price         商品价格
     */
    public void onPurchaseStart(Context context, String transactionId,
                                String paymentName, String pointName, String skuId,
                                String skuType, String price) {
        if (!isAvailable()) {
            return;
        }
        client.onPurchaseStart(context, transactionId, paymentName, pointName, skuId, skuType, price);
    }

    /**
     * 创建角色
     */
    public void onRoleCreate() {
        if (!isAvailable()) {
            return;
        }
        client.onRoleCreate();
    }

    /**
     * 获取Firebase Token，可作为用户唯一标识使用
     *
     * @return Firebase Token
     */
    public String getFirebaseToken() {
        // An empty string comes back both when the module is disabled and possibly when the client
        // has no token, so callers cannot use emptiness alone to tell these apart.
        if (!isAvailable()) {
            return "";
        }
        return client.getFirebaseToken();
    }

    /**
     * 获取 Firebase SDK 版本号
     *
     * @return Firebase SDK 版本号
     */
    public String getVersion() {
        if (!isAvailable()) {
            return "";
        }
        return client.getVersion();
    }

    /**
     * 激活应用程序
     *
     * @param context 上下文
     */
    public void onAppOpen(Application context) {
        if (!isAvailable()) {
            return;
        }
        client.onAppOpen(context);
    }

    /**
     * 支付订单预生成成功
     *
     * @param context         上下文
     * @param transactionId   交易id
     * @param paymentName     支付名称
     * @param payEntrancePage 支付入口页面
     * @param currencyName    货币名称
     * @param skuId           商品id
     * @param amount          金额
     */
    public void onGetOrderSuccess(Context context, String transactionId,
                                  String paymentName, String payEntrancePage,
                                  String currencyName, String skuId, String amount) {
        if (!isAvailable()) {
            return;
        }
        client.onGetOrderSuccess(context, transactionId,
                paymentName, payEntrancePage, currencyName, skuId, amount);
    }

    /**
     * 埋点 支付成功
     *
     * @param context       上下文
     * @param transactionId 交易id
     * @param paymentName   支付名称
     * @param pointName     购买点名称
     * @param currencyName  货币名称
     * @param skuId         商品id
     * @param price         商品价格
     * @param amount        金额
     */
    public void onPurchaseSuccess(Context context, String transactionId,
                                  String paymentName, String pointName,
                                  String currencyName, String skuId,
                                  String price, String amount) {
        if (!isAvailable()) {
            return;
        }
        client.onPurchaseSuccess(context, transactionId,
                paymentName, pointName, currencyName, skuId, price, amount);
    }

    /**
     * 埋点 用户升级
     *
     * @param context 上下文
     * @param level   升级等级
     */
    public void onLevelUp(Context context, String level) {
        if (!isAvailable()) {
            return;
        }
        client.onLevelUp(context, level);
    }

    /**
     * Event for special tracking
     *
     * @param eventName 事件名称
     * @param bundle    数据
     */
    public void onOtherEventBundle(String eventName, Bundle bundle) {
        if (!isAvailable()) {
            return;
        }
        // Goes to the client's (String, Bundle) overload of onOtherEvent, not the (Context,
        // String) one used by onOtherEvent above.
        client.onOtherEvent(eventName, bundle);
    }

    /**
     * Unlike the other methods, unavailability is reported to the caller: a non-null callback gets
     * ExError code -1, so a waiting login flow is not left without an answer; with a null callback
     * it just returns.
     */
    public void loginApple(Activity activity, Callback<AppleUserData> callback) {
        if (!isAvailable()) {
            if (callback != null) {
                callback.onError(new ExError(-1, "Firebase client is not available"));
            }
            return;
        }
        client.loginApple(activity, callback);
    }

    public void logMessage(String message) {
        if (!isAvailable()) {
            return;
        }
        client.logMessage(message);
    }

    public void logException(Exception e) {
        if (!isAvailable()) {
            return;
        }
        client.logException(e);
    }

    public void logParams(Map<String, Object> params) {
        if (!isAvailable()) {
            return;
        }
        client.logParams(params);
    }
}
