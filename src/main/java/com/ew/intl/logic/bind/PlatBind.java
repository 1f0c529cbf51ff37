/*
 * A singleton for the platform's own accounts, driven by two screens: login opens
 * PlatLoginActivity and waits for its result, and bind opens PlatRegisterActivity. Each entry
 * point first saves the activity, callback and showLoading flag in fields, because later steps
 * arrive through other methods and read them back. When the login screen returns a PlatUserData
 * extra while waitingResult is set, onActivityResult calls loginPlatUser, which signs in through
 * UserManager. The bind path finishes when bindPlatUser is called with the account; it links that
 * account and reports to the stored callback.
 */
package com.ew.intl.logic.bind;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ew.intl.bean.PlatUserData;
import com.ew.intl.bean.UserData;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.UserManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ModuleHelper;
import com.ew.intl.open.ThirdUserInfo;
import com.ew.intl.ui.activity.PlatLoginActivity;
import com.ew.intl.ui.activity.PlatRegisterActivity;

import java.lang.ref.WeakReference;

public class PlatBind extends BaseBindHandler {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile PlatBind instance;

    /**
     * Weak, so the singleton does not keep a finished activity alive; get() returns null once the
     * activity has been collected.
     */
    private WeakReference<Activity> activityRef;
    private Callback<Boolean>       callback;
    private boolean                 showLoading;
    /**
     * Set by login and cleared by bind; onActivityResult signs in only while it is true, so a
     * login-screen result arriving after bind is ignored.
     */
    private boolean                 waitingResult = false;

    private PlatBind() {
    }

    public static PlatBind getInstance() {
        if (instance == null) {
            synchronized (PlatBind.class) {
                if (instance == null) {
                    instance = new PlatBind();
                }
            }
        }
        return instance;
    }

    @Override
    public void login(Activity activity, boolean showLoading, Callback<Boolean> callback) {
        activityRef = new WeakReference<>(activity);
        this.callback = callback;
        this.showLoading = showLoading;
        waitingResult = true;
        PlatLoginActivity.launch(activity);
    }

    @Override
    public void bind(Activity activity, boolean showLoading, Callback<Boolean> callback) {
        activityRef = new WeakReference<>(activity);
        this.callback = callback;
        this.showLoading = showLoading;
        waitingResult = false;
        PlatRegisterActivity.start2(activityRef.get(), true, true);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // 1284 / 1285: request and result codes of the platform login screen
        if (requestCode == 1284 && resultCode == 1285 && data != null) {
            // getSerializableExtra returns null when the extra is missing, and the check below
            // then skips the sign-in.
            PlatUserData userInfo = (PlatUserData) data.getSerializableExtra("PlatUserInfo");
            if (userInfo != null && waitingResult) {
                // Replaces the stored activity with the one delivering the result, so the
                // indicator and the sign-in use that activity.
                activityRef = new WeakReference<>(activity);
                loginPlatUser(userInfo);
            }
        }
    }

    /**
     * Finishes a bind with an account supplied from elsewhere. It relies on the callback,
     * showLoading flag and activity saved by the last bind or login call.
     */
    public void bindPlatUser(PlatUserData userInfo) {
        if (userInfo == null) {
            // Null counts as a cancel: the caller gets error -1 with the ew_bind_cancel text, and
            // no indicator has been shown.
            notifyError(new ExError(-1, getString("ew_bind_cancel")), callback);
            return;
        }
        if (showLoading) {
            showLoading(activityRef.get());
        }
        ThirdUserInfo info = new ThirdUserInfo();
        // The account name serves as both name and uid, and the token comes from the account data.
        info.setThirdName(userInfo.getAccount());
        info.setThirdUid(userInfo.getAccount());
        info.setThirdToken(userInfo.getToken());
        info.setThirdSecret("");
        info.setThirdDisplayName("");
        // Same fixed account type as loginPlatUser, so bind and login describe the same kind of
        // account.
        info.setAccountType(100);
        bindThirdAccount(info, new Callback<Void>() {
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
    }

    /**
     * Signs in with the account returned by the login screen. Success goes to SdkManager and
     * failure to a dialog; the saved callback is not used.
     */
    private void loginPlatUser(PlatUserData userInfo) {
        // The activity was just refreshed by onActivityResult, so the indicator attaches to the
        // activity that received the result.
        if (showLoading) {
            showLoading(activityRef.get());
        }
        ThirdUserInfo info = new ThirdUserInfo();
        info.setThirdName(userInfo.getAccount());
        info.setThirdUid(userInfo.getAccount());
        info.setThirdToken(userInfo.getToken());
        info.setThirdSecret("");
        info.setThirdDisplayName("");
        info.setAccountType(100);
        UserManager.loginThirdParty(activityRef.get(), info, new Callback<UserData>() {
            @Override
            public void onError(ExError error) {
                if (showLoading) {
                    hideLoading();
                }
                // The dialog uses the activity that delivered the login screen's result.
                showLoginError(activityRef.get(), error);
            }

            @Override
            public void onSuccess(UserData data) {
                if (showLoading) {
                    hideLoading();
                }
                SdkManager.getInstance().callbackLoginSuccess(data);
            }
        });
    }

    @Override
    protected void notifySuccess(Callback<Boolean> callback) {
        // Toast first, then the base class reports to the stored callback.
        showToast(getString("ew_bind_plat_success"));
        super.notifySuccess(callback);
    }

    @Override
    protected void notifyError(ExError error, Callback<Boolean> callback) {
        // An empty message falls back to ew_connect_with_plat_fail_title; otherwise the error's
        // own message is shown.
        showToast(TextUtils.isEmpty(error.getMsg()) ? getString("ew_connect_with_plat_fail_title") : error.getMsg());
        super.notifyError(error, callback);
    }

    private void showLoginError(Activity activity, ExError error) {
        // Changes the error in place so the one-button dialog shows the fallback title when the
        // message is empty.
        error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_sign_in_with_plat_fail_title") : error.getMsg());
        ModuleHelper.showOneBtnErrorDialog(activity, error, (dialog, which) -> dialog.dismiss());
    }

}
