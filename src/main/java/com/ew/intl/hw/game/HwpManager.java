package com.ew.intl.hw.game;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.behaviour.BigDataBehaviourManager;
import com.ew.intl.bean.PayOrder;
import com.ew.intl.logic.AnalyticsManager;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.ExError;
import com.ew.intl.open.HwpLoad;
import com.ew.intl.open.SdkProductInfo;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.CollectionUtils;
import com.ew.intl.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton entry point for the Huawei product query and purchase validation flows. The static
 * methods need no instance.
 */
public class HwpManager {

    private static final String TAG = LogUtils.buildTag("HwpManager");

    private static volatile HwpManager instance;

    /**
     * Double-checked locking. The volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static HwpManager getInstance() {
        if (instance == null) {
            synchronized (HwpManager.class) {
                if (instance == null) {
                    instance = new HwpManager();
                }
            }
        }
        return instance;
    }

    private HwpManager() {
    }

    /**
     * A null or empty productIdList answers at once with an empty list and never reaches
     * HwManager. Otherwise HwManager's result is handed to callback unchanged.
     */
    public void queryProductList(Activity activity, List<String> productIdList, final SimpleCallback<List<EwSkuDetails>> callback) {
        Log.d(TAG, "queryHwProductList: ");
        final List<EwSkuDetails> skuDetailsList = new ArrayList<>();
        if (CollectionUtils.isEmpty(productIdList)) {
            LogUtils.error(TAG, "productIdList is empty");
            if (callback != null) {
                callback.callback(skuDetailsList);
            }
            return;
        }
        HwManager.getInstance().queryProductList(activity, productIdList, new SimpleCallback<List<EwSkuDetails>>() {
            @Override
            public void callback(List<EwSkuDetails> skuDetails) {
                callback.callback(skuDetails);
            }
        });
    }

    public static void fetchProductList(Context context, final Callback<List<SdkProductInfo>> callback) {
        EwApiClient.queryProducts(context, new Callback<List<SdkProductInfo>>() {
            @Override
            public void onError(ExError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(final List<SdkProductInfo> result) {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * productInfo is JSON parsed into HwpLoad. Pay start is recorded before validation, so each
     * attempt is logged even when validation fails. payCallback may be null.
     */
    public static void purchase(Context context, String cpOrderId, String purchaseData, String productInfo, String hwpInfo, final Callback<PayOrder> payCallback) {
        HwpLoad info = HwpLoad.fromJson(productInfo);
        BigDataBehaviourManager.getInstance().onPayStart(cpOrderId, info.getPrice(), info.getCpProductId(), info.getSdkOrder());
        EwApiClient.validateHuawei(context, purchaseData, info, hwpInfo, new Callback<PayOrder>() {
            @Override
            public void onSuccess(final PayOrder result) {
                // Only a paid result is reported as a purchase event. An unpaid result still goes
                // to payCallback.onSuccess.
                if (result.isPaySuccess()) {
                    AnalyticsManager.reportEvent(SdkUtils.getContext(), result.getOrderId(), result.getCurrency(), result.getPrice(), result.getPackageName(), result.getProductId(), cpOrderId);
                }
                if (payCallback != null) {
                    payCallback.onSuccess(result);
                }
            }

            @Override
            public void onError(ExError error) {
                // The error is recorded before payCallback sees it.
                BigDataBehaviourManager.getInstance().onPayError(error);
                if (payCallback != null) {
                    payCallback.onError(error);
                }
            }
        });
    }

}
