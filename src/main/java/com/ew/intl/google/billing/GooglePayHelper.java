/*
 * Holds static helpers around billing. It forwards product queries and pre-registration reward
 * requests to the shared GooglePayClient instance, and it opens the record validation screen. It
 * also keeps an in-memory product cache keyed by product id, created on first use. Its lookup
 * helpers narrow a product list by real product id or by price. They return null for missing input
 * and a possibly empty list otherwise. getGooglePayInfo builds on the id lookup to pick a single
 * entry. The callback helpers post results to the UI thread and skip null callbacks.
 */
package com.ew.intl.google.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.open.Callback;
import com.ew.intl.open.ErrorCode;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.ExError;
import com.ew.intl.open.Logger;
import com.ew.intl.open.ModuleHelper;
import com.ew.intl.open.SdkProductInfo;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.ZFConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePayHelper {

    private static final String TAG = Logger.makeLogTag("GooglePayHelper");

    /**
     * Stays null until getProductCaches first runs, so reads should go through that method rather
     * than this field.
     */
    private static Map<String, SdkProductInfo> productCaches;

    /**
     * When the error has an empty message, it fills one in from ErrorCode for its code. It does
     * this by setting the message on the passed ExError itself, so anyone else holding that object
     * sees the new text.
     */
    private static <T> void callbackFail(final Context ctx, final ExError error, final Callback<T> callback) {
        if (callback == null) {
            return;
        }
        ModuleHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // callback onError
                final ExError err = error;
                err.setMsg(TextUtils.isEmpty(err.getMsg()) ? ErrorCode.getErrorMsg(ctx, error.getCode()) : error.getMsg());
                callback.onError(err);
            }
        });
    }

    /**
     * Does nothing for a null callback. Otherwise onSuccess is posted to the UI thread, so it runs
     * after this method returns.
     */
    private static <T> void callbackSuccess(final T data, final Callback<T> callback) {
        if (callback == null) {
            return;
        }
        ModuleHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // callback onSuccess
                callback.onSuccess(data);
            }
        });
    }

    public static void checkGooglePayRecords(Context context) {
        GooglePayRecordValidateActivity.navigate(context);
    }

    private static SdkProductInfo getCache(String productId) {
        // A null or empty id returns null without creating the cache map. A non-empty id with no
        // entry also gives null.
        if (TextUtils.isEmpty(productId)) {
            return null;
        } else {
            return getProductCaches().get(productId);
        }
    }

    /**
     * Returns null when the config is null, when the list is null or empty, or when nothing
     * matches. When several entries share the real product id, the first in list order wins. For
     * example, with entries "gold" (first) and "gold" (third), the first is returned.
     */
    private static SdkProductInfo getGooglePayInfo(Context context, ZFConfig config, List<SdkProductInfo> infoList) {
        if (config == null) {
            if (Logger.isLogEnabled()) {
                Logger.w(TAG, "getGooglePayInfo: 商品信息为空");
            }
            return null;
        }
        if (infoList == null || infoList.isEmpty()) {
            if (Logger.isLogEnabled()) {
                Logger.w(TAG, "getGooglePayInfo: 商品列表为空");
            }
            return null;
        }
        final List<SdkProductInfo> list = getProductInfoByCpProductId(config.getProductId(), infoList);
        if (list == null || list.isEmpty()) {
            if (Logger.isLogEnabled()) {
                Logger.w(TAG, "getGooglePayInfo: 商品列表中不存在该商品Id");
            }
            return null;
        }
        return list.get(0);
    }

    public static Map<String, SdkProductInfo> getProductCaches() {
        // Creates the map on first call and returns the same instance from then on.
        return productCaches == null ? (productCaches = new HashMap<>()) : productCaches;
    }

    /**
     * Compares each entry's getRealProductId() to productId with equals, so an entry whose real id
     * is null throws NullPointerException. A null productId matches nothing and gives an empty
     * list. Null is returned only for a null or empty input list.
     */
    private static List<SdkProductInfo> getProductInfoByCpProductId(String productId, List<SdkProductInfo> infoList) {
        if (infoList == null || infoList.isEmpty()) {
            return null;
        }
        List<SdkProductInfo> list = new ArrayList<>();
        for (SdkProductInfo sdkProductInfo : infoList) {
            if (sdkProductInfo.getRealProductId().equals(productId)) {
                list.add(sdkProductInfo);
            }
        }
        return list;
    }

    /**
     * Matches price strings exactly, so "0.99" does not match "0.990". An empty price gives null
     * rather than an empty list.
     */
    private static List<SdkProductInfo> getProductInfoByPrice(final String price, List<SdkProductInfo> infoList) {
        if (TextUtils.isEmpty(price) || infoList == null || infoList.isEmpty()) {
            return null;
        }
        List<SdkProductInfo> list = new ArrayList<>();
        for (SdkProductInfo sdkProductInfo : infoList) {
            if (sdkProductInfo.getPrice().equals(price)) {
                list.add(sdkProductInfo);
            }
        }
        return list;
    }

    public static void queryGoogleProductList(final Activity activity,
                                              final Map<String, Integer> productIdList,
                                              final SimpleCallback<List<EwSkuDetails>> callback) {
        // The logging guard avoids building the concatenated string when logging is off.
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "queryGoogleProductList: activity: " + activity +
                    ", productIdList: " + productIdList + ", callback: " + callback);
        }

        GooglePayClient.getInstance(activity).queryGoogleProductList(activity, productIdList, callback);
    }

    public static void requestPreRegistrationReward(Activity activity, ZFConfig config, Callback<Void> callback) {
        // Uses the process-wide client instance, built from this activity on first use.
        GooglePayClient.getInstance(activity).requestPreRegistrationReward(activity, config, callback);
    }
}
