package com.ew.intl.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ew.intl.logic.SdkConfig;
import com.ew.intl.open.AdMediationType;
import com.ew.intl.open.AdType;
import com.ew.intl.open.Callback2;
import com.ew.intl.open.IAppsFlyerClient;
import com.ew.intl.open.IAppsFlyerClientFactory;
import com.ew.intl.util.reflect.ReflectUtils;
import com.ew.intl.util.LogUtils;

import java.util.Map;

/**
 * Facade over an optional AppsFlyer client. When AppsFlyer is disabled in SdkConfig, every method
 * is a no-op, returns false or "", or, for invite links, reports an error.
 */
public class AppsFlyerManager {

    /**
     * TAG
     */
    private static final String TAG
            = LogUtils.buildTag("AppsFlyerManager");

    /**
     * AppsFlyer 包装
     */
    private final IAppsFlyerClient client;
    /**
     * 单例实例字段
     */
    private static AppsFlyerManager instance;

    /**
     * AppsFlyer 工厂类名
     */
    private static final String FACTORY_CLASS_NAME =
            "com.ew.intl.open.AppsFlyerClientFactory";

    /**
     * 构造
     */
    private AppsFlyerManager() {
        // SdkConfig is read once, when the singleton is built, so it must be loaded before the
        // first getInstance() call. Later config changes have no effect for the rest of the
        // process.
        if (SdkConfig.getInstance().isEnableAppsFlyer()) {
            // The factory is loaded by class name, so this class has no compile-time reference to
            // the AppsFlyer implementation.
            IAppsFlyerClientFactory factory = ReflectUtils.createInstance(
                    FACTORY_CLASS_NAME,
                    IAppsFlyerClientFactory.class);
            if (factory == null) {
                // AppsFlyer is enabled but the factory class is missing. The constructor throws,
                // instance stays null, and every later getInstance() call retries and throws
                // again.
                throw new RuntimeException("AppsFlyer client create failed");
            }
            client = factory.createClient();
        } else {
            Log.w(TAG, "AppsFlyer is not enabled");
            // A null client is the marker that isClientAvailable() checks.
            client = null;
        }
    }

    /**
     * @return AppsFlyerManager 单例对象
     */
    public static AppsFlyerManager getInstance() {
        // Double-checked creation; the first caller builds the client.
        if (instance == null) {
            synchronized (AppsFlyerManager.class) {
                if (instance == null) {
                    instance = new AppsFlyerManager();
                }
            }
        }
        return instance;
    }

    /**
     * @return AF 是否可用
     */
    private boolean isClientAvailable() {
        return client != null;
    }

    /**
     * Af 通知登录事件
     *
     * @param ctx ctx
     */
    public void notifyLogin(Context ctx) {
        if (!isClientAvailable()) {
            return;
        }
        client.onLogin(ctx);
    }

    /**
     * @return Af 是否已启动
     */
    public boolean isStarted() {
        // A disabled client reports not started.
        if (!isClientAvailable()) {
            return false;
        }
        return client.isStarted();
    }

    /**
     * AF 更新卸载用户
     *
     * @param uninstallToken 卸载用户
     */
    public void updateUninstallToken(Context context, String uninstallToken) {
        if (!isClientAvailable()) {
            return;
        }
        client.updateServerUninstallToken(context, uninstallToken);
    }

    /**
     * AF 启动
     */
    public void start() {
        if (!isClientAvailable()) {
            return;
        }
        client.start();
    }

    /**
     * 通知 af 注册事件
     *
     * @param ctx ctx
     * @param method 方式
     */
    public void notifySignUp(Context ctx, String method) {
        if (!isClientAvailable()) {
            return;
        }
        client.onSignUp(ctx, method);
    }

    /**
     * 通知 af 成就事件
     *
     * @param ctx ctx
     * @param level 成就等级
     */
    public void notifyLevelUp(Context ctx, String level) {
        if (!isClientAvailable()) {
            return;
        }
        client.onLevelUp(ctx, level);
    }

    /**
     * 通知 af 教程事件
     *
     * @param ctx ctx
     * @param content 内容
     */
    public void notifyTutorialCompleted(Context ctx, String content) {
        if (!isClientAvailable()) {
            return;
        }
        client.onTutorialCompleted(ctx, content);
    }

    /**
     * 通知 af 角色创建事件
     */
    public void notifyRoleCreate() {
        if (!isClientAvailable()) {
            return;
        }
        client.onRoleCreate();
    }

    /**
     * @return af 版本号
     */
    public String getVersion() {
        // "" means AppsFlyer is disabled.
        if (!isClientAvailable()) {
            return "";
        }
        return client.getVersion();
    }

    /**
     * AF 初始化
     *
     * @param ctx ctx
     */
    public void init(Application ctx) {
        // When disabled, no AppsFlyer or ad revenue init happens at all.
        if (!isClientAvailable()) {
            return;
        }
        client.init(ctx);
    }

    /**
     * 创建邀请深度链接
     * @param inviterOpenId 邀请人的openid
     * @param inviterInfo 邀请额外信息
     * @param callback 邀请链接回调
     */
    public void createInviteDeepLink(String inviterOpenId, String inviterInfo,
            Callback2<String> callback) {
        // When disabled, the error callback runs at once on the caller's thread. When enabled,
        // results are posted to the UI thread.
        if (!isClientAvailable()) {
            if (callback != null) {
                callback.onError("AppsFlyer is not enabled");
            }
            return;
        }
        client.createInviteDeepLink(inviterOpenId, inviterInfo, callback);
    }

    /**
     * 设置 AF CustomId
     *
     * @param uid CustomId
     */
    public void setCustomerUserId(String uid) {
        if (!isClientAvailable()) {
            return;
        }
        client.setCustomerUserId(uid);
    }

    /**
     * 获取 AF uid
     *
     * @param ctx ctx
     * @return af uid
     */
    public String getAfUid(Context ctx) {
        // "" means AppsFlyer is disabled.
        if (!isClientAvailable()) {
            return "";
        }
        return client.getAfUid(ctx);
    }

    /**
     * AF 购物开始
     *
     * @param ctx ctx
     * @param price 价格
     * @param productId 货币
     * @param productName 商品id
     * @param productType 商品名
     * @param orderId 订单号
     */
    public void notifyPurchaseStart(
            Context ctx, String price, String productId, String productName,
            String productType, String orderId) {
        if (!isClientAvailable()) {
            return;
        }
        client.onPurchaseStart(ctx, price, productId, productName, productType, orderId);
    }

    /**
     * AF 获取订单成功
     *
     * @param ctx ctx
     * @param price 价格
     * @param productId 货币
     * @param productName 商品id
     * @param productType 商品名
     * @param orderId 订单号
     * @param thirdOrderId thirdOrderId
     */
    public void notifyGetOrderSuccess(
            Context ctx, String price, String productId, String productName,
            String productType, String orderId, String thirdOrderId) {
        if (!isClientAvailable()) {
            return;
        }
        client.onGetOrderSuccess(
                ctx, price, productId, productName, productType, orderId, thirdOrderId);
    }

    /**
     * AF 购买成功
     *
     * @param ctx ctx
     * @param price 价格
     * @param productId 货币
     * @param productName 商品id
     * @param productType 商品名
     * @param orderId 订单号
     * @param thirdOrderId thirdOrderId
     * @param orderTime 订单时间
     */
    public void notifyPurchaseSuccess(
            Context ctx, String price, String productId, String productName,
            String productType, String orderId, String thirdOrderId, String orderTime) {
        if (!isClientAvailable()) {
            return;
        }
        client.onPurchaseSuccess(ctx, price, productId, productName, productType, orderId,
                thirdOrderId, orderTime);
    }

    /**
     * AF 其他事件
     *
     * @param event 事件
     * @param bundle 参数
     */
    public void notifyOtherEvent(String event, Bundle bundle) {
        if (!isClientAvailable()) {
            return;
        }
        client.onOtherEvent(event, bundle);
    }

    /**
     * AF 事件
     *
     * @param ctx ctx
     */
    public void notifyEvent(Context ctx, String event) {
        if (!isClientAvailable()) {
            return;
        }
        client.onEvent(ctx, event);
    }

    /**
     * 上报广告收益，广告的每个展示都应该上报
     *
     * @param id 单元 id
     * @param ecpm ecpm
     * @param type 广告类型
     * @param adMediationType 第三方
     */
    public void logAdRevenue(
            String id, double ecpm, AdType type, AdMediationType adMediationType,
            Map<String, String> extras) {
        if (!isClientAvailable()) {
            return;
        }
        client.logAdRevenue(id, ecpm, type, adMediationType, extras);
    }

    /**
     * Sends the DMA consent the user just chose.
     */
    public void updateConsent() {
        if (!isClientAvailable()) {
            return;
        }
        client.sendConsentForDma();
    }
}
