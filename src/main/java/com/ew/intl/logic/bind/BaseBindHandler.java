/*
 * Shared helpers for the bind handlers: callback relays that tolerate null, the server bind call,
 * toasts, the loading view and string lookup. Subclasses override notifySuccess and notifyError to
 * add toasts and then call these versions, which do the actual callback.
 */
package com.ew.intl.logic.bind;

import android.app.Activity;

import com.ew.intl.logic.SdkUtils;
import com.ew.intl.logic.UserManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ThirdUserInfo;
import com.ew.intl.ui.view.LoadingUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.ToastUtils;

abstract class BaseBindHandler implements BindFunc.BindHandler {
    protected static final String TAG = "b";

    protected void notifySuccess(Callback<Boolean> callback) {
        if (callback != null) {
            // A successful bind is always reported as true; failure goes through notifyError
            // instead of a false value.
            callback.onSuccess(true);
        }
    }

    protected void bindThirdAccount(ThirdUserInfo info, Callback<Void> callback) {
        // Uses the SDK's global context instead of an activity, so the server bind call needs no
        // Activity.
        UserManager.bindThirdUser(SdkUtils.getContext(), info, callback);
    }

    protected void notifyUserInfo(ThirdUserInfo info, Callback<ThirdUserInfo> callback) {
        if (callback != null) {
            callback.onSuccess(info);
        }
    }

    protected void showToast(String msg) {
        ToastUtils.show(SdkUtils.getContext(), msg);
    }

    protected void notifyError(ExError error, Callback<Boolean> callback) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    protected void showLoading(Activity activity) {
        LoadingUtils.getInstance().show(activity);
    }

    protected void hideLoading() {
        LoadingUtils.getInstance().hide();
    }

    protected String getString(String key) {
        // Looks up the string by resource name through ResourceUtils with the SDK context.
        return ResourceUtils.getString(SdkUtils.getContext(), key);
    }

    protected String getFormattedString(String key, Object... args) {
        return ResourceUtils.getFormattedString(SdkUtils.getContext(), key, args);
    }
}
