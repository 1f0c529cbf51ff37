/*
 * Turns the result of NaverLoginManager's login into a ThirdUserInfo, then either links it to the
 * current account or signs in with it. Both entry points call the same manager login and hand
 * success to handleUserData. There the bindAccount flag picks bindThirdAccount or
 * UserManager.loginThirdParty. In bind mode, outcomes pass through the toast-showing notifySuccess
 * and notifyError overrides. In login mode, the signed-in user goes to SdkManager and failures go
 * to a dialog.
 */
package com.ew.intl.logic.bind;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ew.intl.bean.NaverUserData;
import com.ew.intl.bean.UserData;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.UserManager;
import com.ew.intl.naver.NaverLoginManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ModuleHelper;
import com.ew.intl.open.ThirdUserInfo;

/**
 * Uses the account returned by NaverLoginManager. bind reports through the callback with a toast.
 * login sends success to SdkManager and shows failure in a one-button dialog.
 */
public class NaverBind extends BaseBindHandler {

    @Override
    public void bind(Activity activity, boolean showLoading, Callback<Boolean> callback) {
        // The login is asynchronous, so bind returns immediately and the result comes back in a
        // callback below.
        NaverLoginManager.getInstance().login(activity, new Callback<NaverUserData>() {
            @Override
            public void onSuccess(NaverUserData data) {
                handleUserData(activity, showLoading, data, true, callback);
            }

            @Override
            public void onError(ExError error) {
                // A manager failure reaches the caller before any loading indicator has been
                // shown, so nothing needs hiding.
                notifyError(error, callback);
            }
        });
    }

    @Override
    public void login(Activity activity, boolean showLoading, Callback<Boolean> callback) {
        NaverLoginManager.getInstance().login(activity, new Callback<NaverUserData>() {
            @Override
            public void onError(ExError error) {
                // Login failures from the manager go to a dialog; the caller's callback is not
                // called on this path.
                showLoginError(activity, error);
            }

            @Override
            public void onSuccess(NaverUserData data) {
                handleUserData(activity, showLoading, data, false, callback);
            }
        });
    }

    /**
     * Runs only after the manager succeeds. The showLoading flag decides whether an indicator
     * opens here.
     */
    private void handleUserData(Activity activity,
                                boolean showLoading,
                                NaverUserData data,
                                boolean bindAccount,
                                Callback<Boolean> callback) {
        if (showLoading) {
            showLoading(activity);
        }
        ThirdUserInfo userInfo = new ThirdUserInfo();
        // Unlike the other handlers, this one takes the secret from the manager's data and leaves
        // the display name empty; the uid identifies the account.
        userInfo.setThirdName(data.getName());
        userInfo.setThirdUid(data.getUid());
        userInfo.setThirdToken(data.getToken());
        userInfo.setThirdDisplayName("");
        userInfo.setThirdSecret(data.getSecret());
        // Fixed account type for this handler.
        userInfo.setAccountType(8);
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
                    hideLoading();
                    SdkManager.getInstance().callbackLoginSuccess(data);
                }

                @Override
                public void onError(ExError error) {
                    hideLoading();
                    showLoginError(activity, error);
                }
            });
        }
    }

    @Override
    protected void notifySuccess(Callback<Boolean> callback) {
        // Shows the success toast, then the base class reports to the caller.
        showToast(getString("ew_bind_naver_success"));
        super.notifySuccess(callback);
    }

    @Override
    protected void notifyError(ExError error, Callback<Boolean> callback) {
        // An empty message falls back to ew_connect_with_naver_fail_title; otherwise the error's
        // own message is shown.
        showToast(TextUtils.isEmpty(error.getMsg()) ? getString("ew_connect_with_naver_fail_title") : error.getMsg());
        super.notifyError(error, callback);
    }

    private void showLoginError(Activity activity, ExError error) {
        // Changes the error in place so the dialog shows the fallback when the message is empty.
        error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_sign_in_with_naver_fail_title") : error.getMsg());
        ModuleHelper.showOneBtnErrorDialog(activity, error, (dialog, which) -> dialog.dismiss());
    }

    /**
     * Results come through NaverLoginManager's callbacks, so activity results are ignored.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }
}
