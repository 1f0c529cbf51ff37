/*
 * Wraps two SdkApi calls, a goods query and a pay request, and relays each outcome to the caller's
 * callback. Delivery goes through private helpers that return early on a null callback and
 * otherwise post the callback invocation through SDKUtils.runOnMainThread. Errors arrive as onFail
 * with an ErrorInfo, and results are passed on unchanged.
 */
package com.lorneren.logic;

import android.content.Context;

import com.lorneren.api.ApiCallback;
import com.lorneren.api.SdkApi;
import com.lorneren.bean.GoodsItem;
import com.lorneren.bean.PayInfo;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.PayConfig;
import com.lorneren.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * Runs single server requests and delivers their results on the main thread.
 */
public class RequestHelper {

    /**
     * The callback runs inside a Runnable posted to SDKUtils.runOnMainThread, so it is invoked
     * later rather than on the thread that received the response.
     */
    private static <T> void notifySuccess(T result, ApiCallback<T> callback) {
        if (callback == null) {
            return;
        }

        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Returns early on a null callback, so the error is then silently dropped.
     */
    private static <T> void notifyError(Context context, ErrorInfo error, ApiCallback<T> callback) {
        if (callback == null) {
            return;
        }

        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onFail(error);
            }
        });
    }

    /**
     * Query product information for the given product ids
     *
     * @param context        Android context
     * @param products       List of products
     * @param callback       Callback function
     */
    public static void queryGoodsItems(final Context context,
                                       List<String> products,
                                       final ApiCallback<Map<String, GoodsItem>> callback) {
        // All ids are sent as one comma-separated string, so ids must not themselves contain
        // commas.
        String productIds = StringUtils.join(",", products);
        SdkApi.queryGoods(context, productIds, new ApiCallback<Map<String, GoodsItem>>() {

            // This parameter shadows the outer products list; what is forwarded is the result map
            // keyed by String, not the requested id list.
            @Override
            public void onSuccess(Map<String, GoodsItem> products) {
                notifySuccess(products, callback);
            }

            @Override
            public void onFail(ErrorInfo error) {
                notifyError(context, error, callback);
            }
        });
    }

    /**
     * Request a payment order
     *
     * @param context        Android context
     * @param payParams      Payment information
     * @param callback       Callback function
     */
    public static void requestPay(final Context context,
                                  PayConfig payParams,
                                  final ApiCallback<PayInfo> callback) {
        // The PayConfig is handed to SdkApi.pay as given, with no checks or changes here.
        SdkApi.pay(context, payParams, new ApiCallback<PayInfo>() {

            @Override
            public void onSuccess(PayInfo result) {
                notifySuccess(result, callback);
            }

            @Override
            public void onFail(ErrorInfo error) {
                notifyError(context, error, callback);
            }
        });
    }

}
