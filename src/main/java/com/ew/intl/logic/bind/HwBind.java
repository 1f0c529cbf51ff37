/*
 * Turns an account from HwGameClientHelper into a ThirdUserInfo, then either links it to the
 * current account or signs in with it. Both bind and login start the same helper login. On success
 * each calls handleUserData, whose bindAccount flag picks bindThirdAccount from the base class or
 * UserManager.loginThirdParty. A loading indicator opens only when showLoading is true, and each
 * callback of the chosen branch closes it. A helper failure goes straight to notifyError or
 * showLoginError, before any indicator has been shown.
 */
package com.ew.intl.logic.bind;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ew.intl.bean.UserData;
import com.ew.intl.hw.HwGameClientHelper;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.UserManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.HwUserData;
import com.ew.intl.open.ModuleHelper;
import com.ew.intl.open.ThirdUserInfo;

/**
 * Uses the account returned by HwGameClientHelper. bind reports through the callback with a toast.
 * login sends success to SdkManager and shows failure in a one-button dialog.
 */
public class HwBind extends BaseBindHandler {

    @Override
    public void bind(Activity activity, boolean showLoading, Callback<Boolean> callback) {
        // The helper login is asynchronous, so bind returns at once and the result arrives in one
        // of the two callbacks below.
        HwGameClientHelper.getInstance().login(activity, new Callback<HwUserData>() {
            @Override
            public void onSuccess(HwUserData data) {
                handleUserData(activity, showLoading, data, true, callback);
            }

            @Override
            public void onError(ExError error) {
                // Goes through the overridden notifyError, so the user sees the helper's own
                // message or the default bind-failure text.
                notifyError(error, callback);
            }
        });
    }

    @Override
    public void login(Activity activity, boolean showLoading, Callback<Boolean> callback) {
        HwGameClientHelper.getInstance().login(activity, new Callback<HwUserData>() {
            @Override
            public void onError(ExError error) {
                showLoginError(activity, error);
            }

            @Override
            public void onSuccess(HwUserData data) {
                handleUserData(activity, showLoading, data, false, callback);
            }
        });
    }

    /**
     * Shared by bind (bindAccount true) and login (bindAccount false). Whichever branch runs, it
     * must close the indicator opened here in every callback.
     */
    private void handleUserData(Activity activity,
                                boolean showLoading,
                                HwUserData data,
                                boolean bindAccount,
                                Callback<Boolean> callback) {
        if (showLoading) {
            showLoading(activity);
        }
        ThirdUserInfo userInfo = new ThirdUserInfo();
        // The display name fills both the name and the display name, and the open id becomes the
        // uid.
        userInfo.setThirdName(data.getDisplayName());
        userInfo.setThirdUid(data.getOpenId());
        userInfo.setThirdToken("");
        userInfo.setThirdDisplayName(data.getDisplayName());
        userInfo.setThirdSecret("");
        // Fixed account type for this handler; the other handlers here use 7, 8, 9 and 100.
        userInfo.setAccountType(5);
        if (bindAccount) {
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
        // Shows the success toast first, then lets the base class report to the caller.
        showToast(getString("ew_bind_hw_success"));
        super.notifySuccess(callback);
    }

    @Override
    protected void notifyError(ExError error, Callback<Boolean> callback) {
        // Example: an error with an empty message shows the ew_bind_hw_failed string, and a
        // non-empty message is shown as is.
        showToast(TextUtils.isEmpty(error.getMsg()) ? getString("ew_bind_hw_failed") : error.getMsg());
        super.notifyError(error, callback);
    }

    private void showLoginError(Activity activity, ExError error) {
        // Writes the fallback text into the error itself so the dialog, which reads the error,
        // shows it. The caller's error object is changed as a side effect.
        error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_error_hw_login_fail") : error.getMsg());
        ModuleHelper.showOneBtnErrorDialog(activity, error, (dialog, which) -> dialog.dismiss());
    }

    /**
     * Nothing to handle: this handler gets its result through the helper callbacks, not through
     * activity results.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

}
