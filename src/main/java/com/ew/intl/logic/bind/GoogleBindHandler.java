/*
 * Links or signs in a user with a Google account, using one of two sign-in managers. When
 * GGAuthManager reports that it is available, its result is copied into a GoogleLoginData;
 * otherwise GoogleManager supplies one directly. Either way, handleGoogleUser builds a
 * ThirdUserInfo of account type 1 and binds it to the current account or logs in with it. Bind
 * outcomes reach the caller's callback with a toast; login outcomes go to SdkManager or to an
 * error dialog.
 */
package com.ew.intl.logic.bind;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ew.intl.bean.UserData;
import com.ew.intl.ggauth.GGAuthManager;
import com.ew.intl.google.GoogleManager;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.UserManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.GGAuthInfo;
import com.ew.intl.open.GoogleLoginData;
import com.ew.intl.open.ModuleHelper;
import com.ew.intl.open.ThirdUserInfo;

public class GoogleBindHandler extends BaseBindHandler {

    @Override
    public void bind(Activity ctx, boolean showLoading, Callback<Boolean> callback) {
        // Availability is checked on every call, so the same handler can take either path;
        // GGAuthManager.login takes no Activity.
        if (GGAuthManager.getInstance().isAvailable()) {
            GGAuthManager.getInstance().login(new Callback<GGAuthInfo>() {
                @Override
                public void onSuccess(GGAuthInfo ggAuthInfo) {
                    GoogleLoginData data = new GoogleLoginData();
                    // This path has no email or id, so both are empty strings and later become an
                    // empty third name and uid.
                    data.setEmail("");
                    data.setId("");
                    data.setIdToken(ggAuthInfo.getIdToken());
                    // The access token goes into the server auth code slot, which handleGoogleUser
                    // then sends as the third secret.
                    data.setServerAuthCode(ggAuthInfo.getAccessToken());
                    handleGoogleUser(ctx, showLoading, data, true, callback);
                }

                @Override
                public void onError(ExError error) {
                    // Failures on either bind path go through the toast-adding notifyError before
                    // reaching the callback.
                    notifyError(error, callback);

                }
            });
        } else {
            GoogleManager.getInstance().login(ctx, new Callback<GoogleLoginData>() {
                @Override
                public void onSuccess(GoogleLoginData data) {
                    handleGoogleUser(ctx, showLoading, data, true, callback);
                }

                @Override
                public void onError(ExError error) {
                    notifyError(error, callback);

                }
            });
        }

    }

    @Override
    public void login(Activity ctx, boolean showLoading, Callback<Boolean> callback) {
        // Same provider choice as bind, but errors open a dialog instead of reaching callback.
        if (GGAuthManager.getInstance().isAvailable()) {
            GGAuthManager.getInstance().login(new Callback<GGAuthInfo>() {
                @Override
                public void onError(ExError error) {
                    showErrorDialog(ctx, error);
                }

                @Override
                public void onSuccess(GGAuthInfo ggAuthInfo) {
                    GoogleLoginData data = new GoogleLoginData();
                    data.setEmail("");
                    data.setId("");
                    data.setIdToken(ggAuthInfo.getIdToken());
                    data.setServerAuthCode(ggAuthInfo.getAccessToken());
                    handleGoogleUser(ctx, showLoading, data, false, callback);
                }
            });
        } else {
            GoogleManager.getInstance().login(ctx, new Callback<GoogleLoginData>() {
                @Override
                public void onError(ExError error) {
                    showErrorDialog(ctx, error);
                }

                @Override
                public void onSuccess(GoogleLoginData googleLoginData) {
                    handleGoogleUser(ctx, showLoading, googleLoginData, false, callback);
                }
            });
        }

    }

    private void handleGoogleUser(final Activity ctx, final boolean showLoading, GoogleLoginData data, boolean bind, Callback<Boolean> callback) {
        // Loading is shown only after sign-in succeeds and is hidden in each result branch under
        // the same flag.
        if (showLoading) showLoading(ctx);

        ThirdUserInfo info = new ThirdUserInfo();
        // Email becomes the third name and the server auth code the third secret; Google fills the
        // secret and display name from the login data, where Apple and Facebook send empty
        // strings.
        info.setThirdName(data.getEmail());
        info.setThirdUid(data.getId());
        info.setThirdToken(data.getIdToken());
        info.setThirdSecret(data.getServerAuthCode());
        info.setThirdDisplayName(data.getDisplayName());
        // 1 is the account type sent for Google; Apple uses 6 and Facebook 3.
        info.setAccountType(1);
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
                    // Login success goes to SdkManager; callback is not called on this path.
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
    public void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void notifySuccess(Callback<Boolean> callback) {
        showToast(getString("ew_bind_google_success"));
        super.notifySuccess(callback);
    }

    @Override
    protected void notifyError(ExError error, Callback<Boolean> callback) {

        // Falls back to the local connect-fail string when the message is null or empty.
        showToast(TextUtils.isEmpty(error.getMsg()) ? getString("ew_connect_with_google_fail_title") : error.getMsg());
        super.notifyError(error, callback);
    }

    private void showErrorDialog(Activity ctx, ExError error) {
        // The fallback is written into the error object before the dialog shows it, so later
        // readers of this ExError see the same text.
        error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_sign_in_with_google_fail_title") : error.getMsg());
        ModuleHelper.showOneBtnErrorDialog(ctx, error, (di, i) -> di.dismiss());
    }
}
