/*
 * Implements IGoogleBillingClient on top of GooglePayClient, GooglePayHelper and
 * GoogleExternalLink. A single instance stores the caller's pay callback from doPay in mCallback
 * and hands the purchase to GooglePayActivity. onPaySuccess and onPayFailed later deliver the
 * outcome to that stored callback through ModuleHelper.runOnUiThread. External payment links are
 * offered only when GooglePayClient reports the country code US; other countries get 0 from
 * isExternalCenterEnabled or an error from openExternalCenter.
 */
package com.ew.intl.google.billing;

import android.app.Activity;
import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.ExError;
import com.ew.intl.open.IGoogleBillingClient;
import com.ew.intl.open.ModuleHelper;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.open.ZFResult;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GoogleBillingClient implements IGoogleBillingClient {

    private static volatile GoogleBillingClient instance;
    private static final boolean ENABLE_ACTIVITY = true;

    /**
     * Holds the most recent doPay callback. A second doPay before the first finishes replaces it,
     * so only the latest caller hears the result.
     */
    private Callback<ZFResult> mCallback;

    private GoogleBillingClient() {
    }

    public static GoogleBillingClient getInstance() {
        if (instance == null) {
            synchronized (GoogleBillingClient.class) {
                if (instance == null) {
                    instance = new GoogleBillingClient();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Activity activity) {
        //初始化
        GooglePayClient.getInstance(activity);
    }

    @Override
    public void doPay(Activity activity, ZFConfig zfParams, Callback<ZFResult> callback) {
        // The callback is stored before the activity starts, because the result arrives later
        // through onPaySuccess or onPayFailed.
        mCallback = callback;
        GooglePayActivity.navigate(activity, zfParams);
    }


    @Override
    public void queryProductList(Activity activity, Map<String, Integer> skuList, SimpleCallback<List<EwSkuDetails>> callback) {
        GooglePayHelper.queryGoogleProductList(activity, skuList, callback);
    }

    public void onPaySuccess(final ZFResult data, final Callback<ZFResult> callback) {
        // The result goes to mCallback, the callback saved by doPay; if mCallback is null, the
        // result is dropped.
        if (mCallback != null) {
            ModuleHelper.runOnUiThread(() -> mCallback.onSuccess(data));
        }
    }

    public void onPayFailed(final ExError error, final Callback<ZFResult> callback) {
        if (mCallback != null) {
            ModuleHelper.runOnUiThread(() -> mCallback.onError(error));
        }
    }

    @Override
    public void requestPreRegistrationReward(Activity activity, ZFConfig zfParams, Callback<Void> callback) {
        GooglePayHelper.requestPreRegistrationReward(activity, zfParams, callback);
    }

    @Override
    public void checkOrderRecord(Context context) {
        GooglePayHelper.checkGooglePayRecords(context);
    }

    @Override
    public void queryAndConsumeRecords(Activity activity, Callback<Void> callback) {
        GooglePayClient payClient = GooglePayClient.getInstance(activity);
        payClient.queryAndConsumeRecords(activity, callback);
    }

    @Override
    public void isExternalCenterEnabled(Activity activity, SimpleCallback<Integer> callback) {
        // Objects.equals accepts a null country code, which takes the non-US branch and reports 0.
        if (Objects.equals(GooglePayClient.getCountryCode(), "US")) {
            GoogleExternalLink.INSTANCE.checkAvailable(
                    GooglePayClient.getInstance(activity).getBillingClient(), callback);
        } else callback.callback(0);
    }

    @Override
    public void openExternalCenter(Activity activity, String externalOfferId, Callback<Void> callback) {
        if (Objects.equals(GooglePayClient.getCountryCode(), "US")) {
            GoogleExternalLink.INSTANCE.externalLinkPay(
                    activity,
                    externalOfferId,
                    GooglePayClient.getInstance(activity).getBillingClient(),
                    status -> {
                        // Status 1 maps to success and -1 to failure; any other status leaves the
                        // callback uncalled.
                        if (status.intValue() == 1) {
                            callback.onSuccess(null);
                        } else if (status.intValue() == -1) {
                            callback.onError(ExError.createError(-1));
                        }
                        return null;
                    });
        } else {
            // Outside the US, the call fails with code -999 and an empty message.
            callback.onError(new ExError(-999, ""));
        }
    }
}
