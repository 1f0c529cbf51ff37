/*
 * Turns an account from LineManager into a ThirdUserInfo, then either links it to the current
 * account or signs in with it. bind and login each start LineManager's login. On success they call
 * handleUserData with bindAccount true or false, which chooses bindThirdAccount or
 * UserManager.loginThirdParty. Error code 10001 is handled the same way on both paths, so the
 * overridden notifyError or showLoginError supplies the text. A loading indicator appears only
 * when showLoading is true, and each callback of the chosen branch hides it.
 */
package com.ew.intl.logic.bind;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ew.intl.bean.UserData;
import com.ew.intl.line.LineManager;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.UserManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.LineUserData;
import com.ew.intl.open.ModuleHelper;
import com.ew.intl.open.ThirdUserInfo;

/**
 * Uses the account returned by LineManager. bind reports through the callback with a toast. login
 * sends success to SdkManager and shows failure in a one-button dialog.
 */
public class LineBind extends BaseBindHandler {

    @Override
    public void bind(Activity activity, boolean showLoading, Callback<Boolean> callback) {
        // The login is asynchronous, so bind returns at once and the outcome arrives in one of the
        // callbacks below.
        LineManager.getInstance().login(activity, new Callback<LineUserData>() {
            @Override
            public void onSuccess(LineUserData data) {
                handleUserData(activity, showLoading, data, true, callback);
            }

            @Override
            public void onError(ExError error) {
                // code 10001: clear the message so the default text is shown
                if (error.getCode() == 10001) {
                    error.setMsg("");
                }
                // In bind mode a cleared message becomes the ew_connect_with_line_fail_title
                // toast.
                notifyError(error, callback);
            }
        });
    }

    @Override
    public void login(Activity activity, boolean showLoading, Callback<Boolean> callback) {
        LineManager.getInstance().login(activity, new Callback<LineUserData>() {
            @Override
            public void onError(ExError error) {
                // code 10001: clear the message so the default text is shown
                if (error.getCode() == 10001) {
                    error.setMsg("");
                }
                // In login mode the fallback is ew_sign_in_with_line_fail_title, shown in a dialog
                // rather than a toast.
                showLoginError(activity, error);
            }

            @Override
            public void onSuccess(LineUserData data) {
                handleUserData(activity, showLoading, data, false, callback);
            }
        });
    }

    /**
     * Nothing to handle: results come through the LineManager callbacks.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * Runs only after LineManager succeeds. When showLoading is true it opens the indicator that
     * each callback below closes.
     */
    private void handleUserData(Activity activity,
                                boolean showLoading,
                                LineUserData data,
                                boolean bindAccount,
                                Callback<Boolean> callback) {
        if (showLoading) {
            showLoading(activity);
        }
        ThirdUserInfo userInfo = new ThirdUserInfo();
        userInfo.setThirdName(data.getDisplayName());
        userInfo.setThirdUid(data.getUserId());
        // Unlike HwBind, this handler passes the access token from LineManager on as the
        // third-party token.
        userInfo.setThirdToken(data.getAccessToken());
        userInfo.setThirdDisplayName(data.getDisplayName());
        userInfo.setThirdSecret("");
        // Fixed account type for this handler, distinct from the 5, 8, 9 and 100 used by the other
        // handlers.
        userInfo.setAccountType(7);
        if (bindAccount) {
            // bindThirdAccount comes from BaseBindHandler. Its outcome flows through the
            // overridden notifySuccess and notifyError, so a toast appears before the caller is
            // told.
            bindThirdAccount(userInfo, new Callback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    if (showLoading) {
                        hideLoading();
                    }
                    notifySuccess(callback);
                }

                @Override
                public void onError(ExError error) {
                    if (showLoading) {
                        hideLoading();
                    }
                    notifyError(error, callback);
                }
            });
        } else {
            // The callback argument is unused here; success goes to SdkManager, failure to a
            // dialog.
            UserManager.loginThirdParty(activity, userInfo, new Callback<UserData>() {
                @Override
                public void onSuccess(UserData data) {
                    if (showLoading) {
                        hideLoading();
                    }
                    SdkManager.getInstance().callbackLoginSuccess(data);
                }

                @Override
                public void onError(ExError error) {
                    if (showLoading) {
                        hideLoading();
                    }
                    showLoginError(activity, error);
                }
            });
        }
    }

    @Override
    protected void notifySuccess(Callback<Boolean> callback) {
        // Toast first, then the base class reports success to the caller.
        showToast(getString("ew_bind_line_success"));
        super.notifySuccess(callback);
    }

    @Override
    protected void notifyError(ExError error, Callback<Boolean> callback) {
        // Example: an empty message shows ew_connect_with_line_fail_title; otherwise the error's
        // own message is shown.
        showToast(TextUtils.isEmpty(error.getMsg()) ? getString("ew_connect_with_line_fail_title") : error.getMsg());
        super.notifyError(error, callback);
    }

    private void showLoginError(Activity activity, ExError error) {
        // Writes the fallback into the error itself so the one-button dialog reads it; the
        // dialog's button only dismisses it.
        error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_sign_in_with_line_fail_title") : error.getMsg());
        ModuleHelper.showOneBtnErrorDialog(activity, error, (dialog, which) -> dialog.dismiss());
    }

}
