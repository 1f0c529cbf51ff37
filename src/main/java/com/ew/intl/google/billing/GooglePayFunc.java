/*
 * Runs one purchase from start to finish. It checks the config first, then drives a new
 * GooglePayClient through its listener, and finally passes the outcome to the caller's callback on
 * the UI thread. While this happens it switches a loading indicator on and off. The indicator is
 * hidden while the purchase flow is in front of the user, then shown again once they are done
 * until success or failure arrives.
 */
package com.ew.intl.google.billing;

import android.app.Activity;
import android.text.TextUtils;

import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.Logger;
import com.ew.intl.open.ModuleHelper;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.open.ZFResult;

public class GooglePayFunc {

    private static final String TAG = Logger.makeLogTag("GooglePayFunc");

    private static String getString(String key) {
        return ModuleHelper.getString(key);
    }

    private static String getString(String key, Object... args) {
        return ModuleHelper.getString(key, args);
    }

    public static void doPay(final Activity activity, final ZFConfig config, final Callback<ZFResult> callback) {
        Logger.d(TAG, "doPay: %s", config);
        // A null config and an empty server id both fail at once with code -100002. They fail
        // before any indicator is shown, so these paths need no hide call.
        if (config == null) {
            // 充值信息不能为空
            onPayFailed(new ExError(-100002, getString("ew_error_param_wrong")), callback);
            return;
        }
        if (TextUtils.isEmpty(config.getServerId())) {
            // 服务器 id 不能为空
            onPayFailed(new ExError(-100002, getString("ew_server_id_null")), callback);
            return;
        }
        showLoading(activity);
        // Each call builds its own client from the given activity, unlike GooglePayHelper, which
        // goes through GooglePayClient.getInstance.
        GooglePayClient client = new GooglePayClient(activity);
        client.pay(config, new GooglePayClient.GooglePayListener() {
            @Override
            public void onUserPurchaseStart() {
                hideLoading(activity);
            }

            @Override
            public void onUserPurchaseDone() {
                showLoading(activity);
            }

            @Override
            public void onSuccess(final ZFResult data) {
                if (Logger.isLogEnabled()) {
                    Logger.d(TAG, "doPay onSuccess: %s", data);
                }
                hideLoading(activity);
                onPaySuccess(data, callback);
            }

            @Override
            public void onFail(ExError error) {
                if (Logger.isLogEnabled()) {
                    Logger.d(TAG, "doPay onFail: %s", error);
                }
                hideLoading(activity);
                onPayFailed(error, callback);
            }
        });
    }

    private static void hideLoading(Activity activity) {
        // A BaseActivity manages its own indicator; any other activity uses the module-level one.
        // showLoading must branch the same way so that the same indicator gets hidden.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        } else {
            ModuleHelper.hideLoading();
        }
    }

    private static void onPayFailed(final ExError error, final Callback<ZFResult> callback) {
        // With a null callback the result is dropped. Otherwise it is posted to the UI thread,
        // whatever thread the listener ran on.
        if (callback != null) {
            ModuleHelper.runOnUiThread(() -> callback.onError(error));
        }
    }

    private static void onPaySuccess(final ZFResult data, final Callback<ZFResult> callback) {
        if (callback != null) {
            ModuleHelper.runOnUiThread(() -> callback.onSuccess(data));
        }
    }

    private static void showLoading(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        } else {
            ModuleHelper.showLoading(activity);
        }
    }
}
