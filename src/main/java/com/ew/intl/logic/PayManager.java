/*
 * Wraps the product query and order creation requests of EwApiClient, and passes each answer to
 * the caller through dispatchSuccess or dispatchError. Payment closing and results go on to the
 * SdkManager singleton. Order creation also sends reports around the request: a start report
 * before it is sent, then a success or failure report, and a revenue report only on success. No
 * state is kept between calls.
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

/**
 * Payment requests and the forwarding of payment results to SdkManager. Callbacks run on the UI
 * thread, and a null callback is ignored.
 */
public class PayManager {
    private static final String TAG = LogUtils.makeTag("ZFManager");

    /**
     * Adds nothing to the query: both outcomes are only moved to the caller's callback.
     */
    public static void queryProducts(final Context context, final Callback<List<SdkProductInfo>> callback) {
        EwApiClient.queryProductsWithCode(context, new Callback<List<SdkProductInfo>>() {
            @Override
            public void onSuccess(List<SdkProductInfo> data) {
                dispatchSuccess(data, callback);
            }

            @Override
            public void onError(ExError error) {
                dispatchError(context, error, callback);
            }
        });
    }

    /**
     * The product id from config goes into the start, success and failure reports, so config must
     * be non-null before the request is made; ticketCount is passed to the request unchanged.
     */
    public static void createOrder(final Context context, final ZFConfig config, final String source, final String extInfo, int ticketCount, final Callback<OrderData> callback) {
        // 打点订单请求
        BigDataBehaviourManager.getInstance().reportGetOrderStart(source, config.getProductId(), extInfo);

        EwApiClient.createPayOrder(context, config, source, extInfo, ticketCount, new Callback<OrderData>() {
            @Override
            public void onSuccess(OrderData data) {
                //订单创建成功打点
                BigDataBehaviourManager.getInstance().reportGetOrderSuccess(source, config.getProductId(), extInfo, PendingResultRegistry.getInstance().unregister(data));
                // 上报创建订单事件
                AnalyticsManager.reportRevenue(SdkUtils.getContext(), config.getPrice(), config.getCurrency(), config.getProductId(), config.getProductName(), config.getOrder(), data.getOrder());
                // Both reports run before the caller hears of success. The revenue report carries
                // both the order from config and the order from the server's answer.
                dispatchSuccess(data, callback);
            }

            @Override
            public void onError(ExError error) {
                //请求订单失败打点
                BigDataBehaviourManager.getInstance().reportGetOrderFailed(source, config.getProductId(), error);
                dispatchError(context, error, callback);
            }
        });
    }

    private static <T> void dispatchSuccess(final T data, final Callback<T> callback) {
        if (callback == null) return;
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    private static <T> void dispatchError(final Context context, final ExError error, final Callback<T> callback) {
        if (callback == null) return;
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    /**
     * This and the next two methods ignore their context and only forward to SdkManager: close
     * cancels, closeWithReason fails with the given reason, and handleResult passes the result on
     * as a success.
     */
    public static void close(Context context) {
        SdkManager.getInstance().cancelPay();
    }

    public static void closeWithReason(Context context, String reason) {
        SdkManager.getInstance().failPay(reason);
    }

    public static void handleResult(Context context, ZFResult result) {
        SdkManager.getInstance().callbackPaySuccess(result);
    }
}
