/*
 * Forwards product lookup, order creation and pay-info reporting to SdkApiRequests, then hands
 * each result back to the caller's ApiCallback on the main thread. Every public method wraps the
 * caller's callback in an anonymous ApiCallback. Its success and error branches go through
 * notifySuccess or notifyError. Those drop the result when the caller passed no callback, and
 * otherwise give it to SdkUtils.runOnUiThread, which runs it at once on the main thread or posts
 * it there from any other thread.
 */
package com.lorneren.logic;

import android.content.Context;

import com.lorneren.api.ApiCallback;
import com.lorneren.api.SdkApiRequests;
import com.lorneren.bean.GameActionResult;
import com.lorneren.bean.OrderInfo;
import com.lorneren.bean.ProductInfoMap;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.PayConfig;
import com.lorneren.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 请求接口
 */
public class ApiRequests {
    /**
     * 查询商品数据
     */
    public static void queryGoods(final Context context, List<String> goodsIds, final ApiCallback<Map<String, ProductInfoMap>> callback) {
        // The ids travel as one comma-joined string, so a list of "a" and "b" is sent as "a,b".
        String goodsIdsStr = StringUtils.joinWithSeparator(",", goodsIds);
        SdkApiRequests.queryProducts(context, goodsIdsStr, new ApiCallback<Map<String, ProductInfoMap>>() {
            @Override
            public void onSuccess(Map<String, ProductInfoMap> data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                notifyError(context, errorInfo, callback);
            }
        });
    }

    /**
     * 创建订单
     */
    public static void createOrder(final Context context, PayConfig payConfig, final ApiCallback<OrderInfo> callback) {
        SdkApiRequests.pay(context, payConfig, new ApiCallback<OrderInfo>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                notifyError(context, errorInfo, callback);
            }

            @Override
            public void onSuccess(OrderInfo data) {
                notifySuccess(data, callback);
            }
        });
    }

    /**
     * 请求支付信息
     */
    public static void requestPayInfo(final Context context, boolean show_loading_dialog, PayConfig payConfig, final ApiCallback<GameActionResult> callback) {
        // show_loading_dialog is passed through unchanged; SdkApiRequests.reportGameAction decides
        // what it does.
        SdkApiRequests.reportGameAction(context, show_loading_dialog, payConfig, new ApiCallback<GameActionResult>() {
            @Override
            public void onSuccess(GameActionResult data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                notifyError(context, errorInfo, callback);
            }
        });
    }

    /**
     * A null callback returns before anything is posted, so results for callers who passed none
     * are silently discarded.
     */
    private static <T> void notifySuccess(final T result, final ApiCallback<T> callback) {
        if (callback == null) {
            return;
        }

        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private static <T> void notifyError(Context context, final ErrorInfo errorInfo, final ApiCallback<T> callback) {
        if (callback == null) {
            return;
        }

        // Posting through runOnUiThread means onError runs on the main thread even when the error
        // is reported from another thread.
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(errorInfo);
            }
        });
    }
}
