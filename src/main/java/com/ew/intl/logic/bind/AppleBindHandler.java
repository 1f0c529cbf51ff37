/*
 * Links or signs in a user with an Apple account. Both bind and login start
 * AppleLoginManager.signIn and pass the Apple user to handleAppleUser. handleAppleUser builds a
 * ThirdUserInfo of account type 6 and either binds it to the current account or logs in with it.
 * Bind results reach the caller's callback, with a toast added by the notifySuccess and
 * notifyError overrides. Login results go to SdkManager or to an error dialog instead.
 */
package com.ew.intl.logic.bind;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ew.intl.apple.AppleLoginManager;
import com.ew.intl.bean.UserData;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.UserManager;
import com.ew.intl.open.AppleUserData;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ModuleHelper;
import com.ew.intl.open.ThirdUserInfo;

public class AppleBindHandler extends BaseBindHandler {
    @Override
    public void bind(Activity ctx, boolean showLoading, Callback<Boolean> callback) {
        AppleLoginManager.getInstance().signIn(ctx, new Callback<AppleUserData>() {
            @Override
            public void onSuccess(AppleUserData appleUserData) {
                handleAppleUser(ctx, showLoading, appleUserData, true, callback);
            }

            @Override
            public void onError(ExError error) {
                // A sign-in failure on the bind path goes through the overridden notifyError, so
                // the user sees a toast before the callback gets the error.
                notifyError(error, callback);
            }
        });
    }

    @Override
    public void login(Activity ctx, boolean showLoading, Callback<Boolean> callback) {
        // Login path: errors appear only in a dialog, and success goes to SdkManager. The
        // callback passed in is not called on this path.
        AppleLoginManager.getInstance().signIn(ctx, new Callback<AppleUserData>() {
            @Override
            public void onError(ExError error) {
                showErrorDialog(ctx, error);
            }

            @Override
            public void onSuccess(AppleUserData appleUserData) {
                handleAppleUser(ctx, showLoading, appleUserData, false, callback);
            }
        });
    }

    private void handleAppleUser(final Activity ctx, final boolean showLoading, AppleUserData data, boolean bind, Callback<Boolean> callback) {
        // The loading view is shown only when asked, and each of the four result branches below
        // hides it under the same flag, so show and hide stay paired.
        if (showLoading) showLoading(ctx);

        ThirdUserInfo info = new ThirdUserInfo();
        info.setThirdName(data.getUsername());
        info.setThirdUid(data.getUserId());
        info.setThirdToken(data.getToken());
        // Apple supplies no secret or display name here, so both are sent as empty strings.
        info.setThirdSecret("");
        info.setThirdDisplayName("");
        // 6 is the account type the server receives from this handler; the Facebook and Google
        // handlers send 3 and 1.
        info.setAccountType(6);
        if (bind) {
            bindThirdAccount(info, new Callback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    if (showLoading) hideLoading();
                    notifySuccess(callback);
                }

                @Override
                public void onError(ExError error) {
                    if (showLoading) hideLoading();
                    notifyError(error, callback);
                }
            });
        } else {
            UserManager.loginThirdParty(ctx, info, new Callback<UserData>() {
                @Override
                public void onSuccess(UserData userData) {
                    if (showLoading) hideLoading();
                    // A successful login is reported to SdkManager, not to callback, which this
                    // branch never calls.
                    SdkManager.getInstance().callbackLoginSuccess(userData);
                }

                @Override
                public void onError(ExError error) {
                    if (showLoading) hideLoading();
                    showErrorDialog(ctx, error);
                }
            });
        }
    }

    @Override
    protected void notifySuccess(Callback<Boolean> callback) {
        // The success toast comes first, then the base class passes true to the callback.
        showToast(getString("ew_bind_apple_success"));
        super.notifySuccess(callback);
    }

    @Override
    public void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void notifyError(ExError error, Callback<Boolean> callback) {
        // Falls back to a local string when the error message is null or empty, so the toast is
        // never blank.
        showToast(TextUtils.isEmpty(error.getMsg()) ? getString("ew_connect_with_apple_fail_title") : error.getMsg());
        super.notifyError(error, callback);
    }

    private void showErrorDialog(Activity ctx, ExError error) {
        // The fallback message is written into the error object itself, so anything else holding
        // this ExError sees it too.
        error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_sign_in_with_apple_fail_title") : error.getMsg());
        // The dialog has one button, and pressing it only dismisses the dialog.
        ModuleHelper.showOneBtnErrorDialog(ctx, error, (di, i) -> di.dismiss());
    }

}
