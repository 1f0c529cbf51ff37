/*
 * Fronts Google Play billing with a lazily created singleton. The singleton holds an
 * IGoogleBillingClient that a factory, loaded by class name, builds only when SdkConfig enables
 * Google Pay. Each public operation either forwards to that client or, when it is absent, logs and
 * gives the caller a fallback answer: an ExError with code -1, a null product list or an
 * availability of -1. pay wraps the client callback so an optional toast is shown from the
 * application context, then hands the result to the caller through SdkHelper.runOnMainThread.
 */
package com.ew.intl.google;

import android.app.Activity;
import android.content.Context;

import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.open.Callback;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.ExError;
import com.ew.intl.open.IGoogleBillingClient;
import com.ew.intl.open.IGoogleBillingClientFactory;
import com.ew.intl.open.ModuleHelper;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.open.ZFResult;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.ToastUtils;
import com.ew.intl.util.reflect.ReflectUtils;
import java.util.List;
import java.util.Map;

public class GooglePayManager {

    private static final String TAG = LogUtils.makeLogTag("GooglePayManager");

    private static final String FACTORY_CLASS_NAME = "com.ew.intl.open.GoogleBillingClientFactory";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed manager
     * to other threads.
     */
    private static volatile GooglePayManager instance;

    private final IGoogleBillingClient billingClient;

    private GooglePayManager() {
        if (!SdkConfig.getInstance().isGooglePayEnabled()) {
            billingClient = null;
        } else {
            IGoogleBillingClientFactory factory = ReflectUtils.createInstance(FACTORY_CLASS_NAME,
                    IGoogleBillingClientFactory.class);
            if (factory == null) {
                // With Google Pay enabled, a missing factory is fatal. The throw escapes
                // getInstance and leaves instance null, so a later call tries again.
                throw new RuntimeException("Google billing client create failed");
            }
            billingClient = factory.createClient();
        }
    }

    public static GooglePayManager getInstance() {
        if (instance == null) {
            synchronized (GooglePayManager.class) {
                if (instance == null) {
                    instance = new GooglePayManager();
                }
            }
        }
        return instance;
    }

    private boolean isAvailable() {
        return billingClient != null;
    }

    public void requestPreRegistrationReward(Activity activity, ZFConfig zfParams, Callback<Void> callback) {
        if (!isAvailable()) {
            LogUtils.e(TAG, "requestPreRegistrationReward: Google billing client is not available");
            if (callback != null) {
                callback.onError(new ExError(-1, "Google billing client is not available"));
            }
            return;
        }

        billingClient.requestPreRegistrationReward(activity, zfParams, callback);
    }

    public void init(Activity activity) {
        if (!isAvailable()) {
            LogUtils.e(TAG, "init: Google billing client is not available");
            return;
        }

        billingClient.init(activity);
    }

    public void pay(Activity activity, ZFConfig zfParams, final Callback<ZFResult> callback) {
        if (!isAvailable()) {
            LogUtils.e(TAG, "doPay: Google billing client is not available");
            // Even this immediate refusal goes through notifyPayFailure, so it reaches the caller
            // through SdkHelper.runOnMainThread, like the client's own results.
            notifyPayFailure(callback, new ExError(-1, "Google billing client is not available"));
            return;
        }

        billingClient.doPay(activity, zfParams, new Callback<ZFResult>() {
            @Override
            public void onSuccess(ZFResult data) {
                // Whether to show the toast is read from the configuration when the result
                // arrives, not when pay was called.
                if (SdkConfig.get(SdkHelper.getAppContext()).isShowPayTipsDialog()) {
                    ToastUtils.show(SdkHelper.getAppContext(), getString("ew_zf_finished"));
                }

                notifyPaySuccess(callback, data);
            }

            @Override
            public void onError(ExError error) {
                if (SdkConfig.get(SdkHelper.getAppContext()).isShowPayTipsDialog()) {
                    // The toast shows the error's own message, so its wording comes from the
                    // billing client.
                    ToastUtils.show(SdkHelper.getAppContext(), error.getMsg());
                }

                notifyPayFailure(callback, error);
            }
        });
    }

    public void queryProductList(Activity activity, Map<String, Integer> skuList, SimpleCallback<List<EwSkuDetails>> callback) {
        if (!isAvailable()) {
            LogUtils.e(TAG, "queryProductList: Google billing client is not available");
            if (callback != null) {
                // A null list, rather than an empty one, marks that no query was made, so callers
                // must handle null.
                callback.callback(null);
            }
            return;
        }

        billingClient.queryProductList(activity, skuList, callback);
    }

    public void checkOrderRecord(Context context) {
        if (!isAvailable()) {
            LogUtils.e(TAG, "queryAndConsumeRecords: Google billing client is not available");
            // With no billing client there is no record check, so login success is reported
            // directly instead of after checking.
            ModuleHelper.callbackLoginSuccess();
            return;
        }

        billingClient.checkOrderRecord(context);
    }

    public void queryAndConsumeRecords(Activity activity, Callback<Void> callback) {
        if (!isAvailable()) {
            LogUtils.e(TAG, "queryAndConsumeRecords: Google billing client is not available");
            if (callback != null) {
                callback.onError(new ExError(-1, "Google billing client is not available"));
            }
            return;
        }

        billingClient.queryAndConsumeRecords(activity, callback);
    }

    public void isExternalCenterEnabled(Activity activity,
                                        SimpleCallback<Integer> callback) {
        if (!isAvailable()) {
            LogUtils.e(TAG, "isExternalCenterEnabled: Google billing client is not available");
            if (callback != null) {
                // -1 signals that billing is unavailable. GoogleBillingClient answers 0 for non-US
                // users, so callers can tell the two cases apart.
                callback.callback(-1);
            }
            return;
        }

        billingClient.isExternalCenterEnabled(activity, callback);
    }

    public void openExternalCenter(Activity activity, String externalOfferId, Callback<Void> callback) {
        if (!isAvailable()) {
            LogUtils.e(TAG, "openExternalCenter: Google billing client is not available");
            if (callback != null) {
                // This uses ExError.createError(-1), while the other unavailable paths build
                // ExError(-1, message) directly.
                callback.onError(ExError.createError(-1));
            }
            return;
        }

        billingClient.openExternalCenter(activity, externalOfferId, callback);
    }

    private void notifyPaySuccess(final Callback<ZFResult> callback, final ZFResult data) {
        if (callback != null) {
            // Both notify helpers drop the result when the callback is null; otherwise they post
            // it through SdkHelper.runOnMainThread.
            SdkHelper.runOnMainThread(() -> callback.onSuccess(data));
        }
    }

    private void notifyPayFailure(final Callback<ZFResult> callback, final ExError error) {
        if (callback != null) {
            SdkHelper.runOnMainThread(() -> callback.onError(error));
        }
    }

    /**
     * Resolves a string resource by its name against the application context; pay uses it for the
     * pay-finished toast.
     */
    private static String getString(String resName) {
        return ResourceUtils.getString(SdkHelper.getAppContext(), resName);
    }

    private static String getFormattedString(String resName, Object... formatArgs) {
        return ResourceUtils.getFormattedString(SdkHelper.getAppContext(), resName, formatArgs);
    }
}
