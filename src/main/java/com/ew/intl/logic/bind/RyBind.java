/*
 * Turns the account returned by PlatformClientManager into a ThirdUserInfo, then either links it
 * to the current account or signs in with it. bind and login both read the app id and cp id from
 * SdkConfig on each call and pass them to the manager's login. Success goes to handleUserData with
 * bindAccount true or false. That flag picks bindThirdAccount, whose result reaches the caller
 * through the toast-showing overrides, or UserManager.loginThirdParty. handleUserData opens a
 * loading indicator only when showLoading is true.
 */
package com.ew.intl.logic.bind;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ew.intl.bean.UserData;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.UserManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ModuleHelper;
import com.ew.intl.open.RyUserData;
import com.ew.intl.open.ThirdUserInfo;
import com.ew.intl.rypay.PlatformClientManager;

/**
 * Uses the account returned by PlatformClientManager for the app id and cp id in SdkConfig. bind
 * reports the result through the caller's callback with a toast. login sends success to
 * SdkManager and shows failure in an error dialog.
 */
public class RyBind extends BaseBindHandler {

    @Override
    public void bind(Activity activity, boolean showLoading, Callback<Boolean> callback) {
        // Unlike the other handlers, this login takes no activity, only the two ids read from
        // SdkConfig on each call.
        PlatformClientManager.getInstance().login(
                SdkConfig.getInstance().getRyAppId(),
                SdkConfig.getInstance().getRyCpId(),
                new Callback<RyUserData>() {
                    @Override
                    public void onSuccess(RyUserData data) {
                        handleUserData(activity, showLoading, data, true, callback);
                    }

                    @Override
                    public void onError(ExError error) {
                        // A manager failure reaches notifyError before any indicator is shown, so
                        // nothing needs hiding.
                        notifyError(error, callback);
                    }
                });
    }

    @Override
    public void login(Activity activity, boolean showLoading, Callback<Boolean> callback) {
        PlatformClientManager.getInstance().login(
                SdkConfig.getInstance().getRyAppId(),
                SdkConfig.getInstance().getRyCpId(),
                new Callback<RyUserData>() {
                    @Override
                    public void onError(ExError error) {
                        // In login mode a manager failure goes to a dialog, and the caller's
                        // callback is not called.
                        showLoginError(activity, error);
                    }

                    @Override
                    public void onSuccess(RyUserData data) {
                        handleUserData(activity, showLoading, data, false, callback);
                    }
                });
    }

    /**
     * Nothing to handle: results come through PlatformClientManager's callbacks.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * Runs only after the manager succeeds. In bind mode, both callbacks close the indicator when
     * showLoading is true.
     */
    private void handleUserData(Activity activity,
                                boolean showLoading,
                                RyUserData data,
                                boolean bindAccount,
                                Callback<Boolean> callback) {
        if (showLoading) {
            showLoading(activity);
        }
        ThirdUserInfo userInfo = new ThirdUserInfo();
        userInfo.setThirdName(data.getName());
        // The open id is used as the uid and the access token as the third-party token, while the
        // secret and display name are left empty.
        userInfo.setThirdUid(data.getOpenId());
        userInfo.setThirdToken(data.getAccessToken());
        userInfo.setThirdSecret("");
        userInfo.setThirdDisplayName("");
        // Fixed account type for this handler, distinct from those used by the other handlers.
        userInfo.setAccountType(9);
        if (bindAccount) {
            bindThirdAccount(userInfo, new Callback<Void>() {

                @Override
                public void onError(ExError error) {
                    if (showLoading) {
                        hideLoading();
                    }
                    notifyError(error, callback);
                }

                @Override
                public void onSuccess(Void data) {
                    if (showLoading) {
                        hideLoading();
                    }
                    notifySuccess(callback);
                }
            });
        } else {
            // In login mode the callback argument is unused; SdkManager receives the signed-in
            // user instead.
            UserManager.loginThirdParty(activity, userInfo, new Callback<UserData>() {
                @Override
                public void onError(ExError error) {
                    hideLoading();
                    showLoginError(activity, error);
                }

                @Override
                public void onSuccess(UserData data) {
                    hideLoading();
                    SdkManager.getInstance().callbackLoginSuccess(data);
                }
            });
        }
    }

    @Override
    protected void notifySuccess(Callback<Boolean> callback) {
        // Shows the success toast, then the base class reports to the caller.
        showToast(getString("ew_bind_ry_success"));
        super.notifySuccess(callback);
    }

    @Override
    protected void notifyError(ExError error, Callback<Boolean> callback) {
        // Example: an empty message shows ew_bind_ry_failed; a non-empty one is shown as is.
        showToast(TextUtils.isEmpty(error.getMsg()) ? getString("ew_bind_ry_failed") : error.getMsg());
        super.notifyError(error, callback);
    }

    private void showLoginError(Activity activity, ExError error) {
        // Writes the fallback into the error so the dialog, which reads the error, shows it; its
        // button only dismisses the dialog.
        error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_error_ry_login_fail") : error.getMsg());
        ModuleHelper.showOneBtnErrorDialog(activity, error, (dialog, which) -> dialog.dismiss());
    }
}
