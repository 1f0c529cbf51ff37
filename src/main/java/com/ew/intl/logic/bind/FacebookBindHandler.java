/*
 * Links or signs in a user with a Facebook account. bind and login both call FacebookManager.login
 * and pass the user to handleFacebookUser. handleFacebookUser builds a ThirdUserInfo of account
 * type 3 and binds it to the current account or logs in with it. Bind outcomes reach the caller's
 * callback, with a toast from the notifySuccess and notifyError overrides. Login outcomes go to
 * SdkManager or to an error dialog.
 */
package com.ew.intl.logic.bind;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ew.intl.bean.UserData;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.UserManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.FacebookUserData;
import com.ew.intl.open.ModuleHelper;
import com.ew.intl.open.ThirdUserInfo;

public class FacebookBindHandler extends BaseBindHandler {
    @Override
    public void bind(Activity ctx, boolean showLoading, Callback<Boolean> callback) {

        // The last boolean flag is true here and false on the login path; the other flag is true
        // on both paths.
        FacebookManager.getInstance().login(ctx, true, true, new Callback<FacebookUserData>() {
            @Override
            public void onSuccess(FacebookUserData data) {
                handleFacebookUser(ctx, showLoading, data, true, callback);
            }

            @Override
            public void onError(ExError error) {

                // A Facebook login failure is toasted and passed on without the loading view ever
                // appearing, since it is shown only once a user arrives.
                notifyError(error, callback);
            }
        });
    }

    @Override
    public void login(Activity ctx, boolean showLoading, Callback<Boolean> callback) {
        // Login path: errors go only to a dialog, and success goes to SdkManager. The callback
        // passed in is not called here.
        FacebookManager.getInstance().login(ctx, true, false, new Callback<FacebookUserData>() {
            @Override
            public void onError(ExError error) {
                showErrorDialog(ctx, error);
            }

            @Override
            public void onSuccess(FacebookUserData facebookUserData) {
                handleFacebookUser(ctx, showLoading, facebookUserData, false, callback);
            }
        });
    }

    private void handleFacebookUser(final Activity ctx, final boolean showLoading, FacebookUserData data, boolean bind, Callback<Boolean> callback) {
        // Each result branch below hides the loading view under the same showLoading flag that
        // showed it.
        if (showLoading) showLoading(ctx);
        ThirdUserInfo info = new ThirdUserInfo();
        info.setThirdName(data.getName());
        info.setThirdUid(data.getUserId());
        info.setThirdToken(data.getToken());
        // Facebook gives no secret or display name here, so both are sent empty.
        info.setThirdSecret("");
        info.setThirdDisplayName("");
        info.setAccountType(3);
        if (bind) {
            bindThirdAccount(info, new Callback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    if (showLoading) hideLoading();
                    // Success on the bind path shows a toast through the overridden notifySuccess,
                    // which then passes true to callback.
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
                    // Login success goes to SdkManager, not to callback.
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
        showToast(getString("ew_bind_facebook_success"));
        super.notifySuccess(callback);
    }

    @Override
    protected void notifyError(ExError error, Callback<Boolean> callback) {
        // The error's own message is preferred; the local fail string is used only when that
        // message is null or empty.
        showToast(TextUtils.isEmpty(error.getMsg()) ? getString("ew_connect_with_facebook_fail_title") : error.getMsg());
        super.notifyError(error, callback);

    }

    @Override
    public void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data) {

    }

    private void showErrorDialog(Activity ctx, ExError error) {
        // Writes the fallback message into the error itself before logging and showing it, so the
        // log line and dialog never carry an empty message.
        error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_sign_in_with_facebook_fail_title") : error.getMsg());
        Log.d(TAG, "fb login error : " + error.getMsg());
        ModuleHelper.showOneBtnErrorDialog(ctx, error, (di, i) -> di.dismiss());
    }
}
