/*
 * Wraps the payment server calls and forwards pay outcomes to CoreManager. queryProducts and
 * createOrder relay EwApiClient results to the caller through notifySuccess and notifyError. Both
 * helpers skip a null callback and otherwise hand the call to SdkUtils.runOnMainThread.
 * createOrder also brackets the order request with behaviour reports and, on success, a revenue
 * report. reset, setUserId and handleResult hand straight off to CoreManager.
 */
package com.ew.intl.logic;

import android.content.Context;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.behaviour.BigDataBehaviourManager;
import com.ew.intl.behaviour.PendingResultRegistry;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.OrderData;
import com.ew.intl.open.SdkProductInfo;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.open.ZFResult;
import com.ew.intl.util.LogUtils;

import java.util.List;

public class PaymentManager {
    private static final String TAG = LogUtils.buildTag("ZFManager");

    /**
     * Returns quietly on a null callback; otherwise wraps the onSuccess call in a Runnable for
     * SdkUtils.runOnMainThread, which is why data and callback are final.
     */
    private static <T> void notifySuccess(final T data, final Callback<T> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    private static <T> void notifyError(Context ctx, final ExError error, final Callback<T> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    /**
     * 查询商品信息
     */
    public static void queryProducts(final Context ctx, final Callback<List<SdkProductInfo>> callback) {
        EwApiClient.queryProducts(ctx, new Callback<List<SdkProductInfo>>() {
            @Override
            public void onSuccess(List<SdkProductInfo> sdkProductInfoList) {
                notifySuccess(sdkProductInfoList, callback);
            }

            @Override
            public void onError(ExError error) {
                notifyError(ctx, error, callback);
            }
        });
    }

    /**
     * 开始支付
     *
     * @param ctx 上下文
     * @param config 支付信息
     * @param cpOrderId CP订单号
     * @param extra 扩展信息
     * @param payType 支付类型
     * @param cb 回调
     */
    public static void createOrder(final Context ctx,
                                   final ZFConfig config,
                                   final String cpOrderId,
                                   final String extra,
                                   int payType,
                                   final Callback<OrderData> cb) {

        // config is dereferenced here, before any request, so a null config throws before the
        // start report or the order call; the start report always comes before the matching
        // success or failure report.
        BigDataBehaviourManager.getInstance().reportGetOrderStart(cpOrderId, config.getProductId(), extra);

        EwApiClient.createPayOrder(ctx, config, cpOrderId, extra, payType, new Callback<OrderData>() {
            @Override
            public void onSuccess(OrderData orderData) {
                // The order data is unregistered from PendingResultRegistry, and whatever
                // unregister returns is attached to the success report.
                BigDataBehaviourManager.getInstance().reportGetOrderSuccess(cpOrderId, config.getProductId(), extra, PendingResultRegistry.getInstance().unregister(orderData));
                // Revenue is reported from the caller's config (price, currency, product, config
                // order) plus the order id from the server response, before the caller is told.
                AnalyticsManager.reportRevenue(SdkUtils.getContext(), config.getPrice(), config.getCurrency(),
                        config.getProductId(), config.getProductName(), config.getOrder(), orderData.getOrder());
                notifySuccess(orderData, cb);
            }

            @Override
            public void onError(ExError error) {
                BigDataBehaviourManager.getInstance().reportGetOrderFailed(cpOrderId, config.getProductId(), error);
                notifyError(ctx, error, cb);
            }
        });
    }

    /**
     * 重置支付
     */
    public static void reset(final Context ctx) {
        CoreManager.getInstance().cancelPay();
    }

    public static void setUserId(final Context ctx, String userId) {
        // Passes userId to CoreManager.callbackPayFailed; ctx is not read.
        CoreManager.getInstance().callbackPayFailed(userId);
    }

    /**
     * 处理支付结果
     */
    public static void handleResult(final Context ctx, ZFResult result) {
        // Forwards the result unchanged to CoreManager.callbackPaySuccess, with no check of its
        // contents.
        CoreManager.getInstance().callbackPaySuccess(result);
    }

}
