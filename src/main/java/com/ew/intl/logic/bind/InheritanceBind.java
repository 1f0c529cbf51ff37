/*
 * A singleton that signs in through the inheritance login screen and reports the stored user when
 * that screen returns. login stores the activity, callback and loading flag, sets waitingResult,
 * and starts the screen. onActivityResult passes the stored user data to SdkManager only while
 * waitingResult is set. bind records the same state but clears waitingResult and only writes a log
 * line.
 */
package com.ew.intl.logic.bind;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.ui.activity.InheritanceLoginActivity;
import com.ew.intl.util.LogUtils;

import java.lang.ref.WeakReference;

public class InheritanceBind extends BaseBindHandler {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile InheritanceBind instance;

    /**
     * Weak, so the singleton does not keep a finished activity alive.
     */
    private WeakReference<Activity> activityRef;
    private Callback<Boolean>       callback;
    private boolean                 showLoading;
    /**
     * Set by login and cleared by bind; onActivityResult acts on a matching result only while this
     * is true.
     */
    private boolean                 waitingResult = false;

    private InheritanceBind() {
    }

    public static InheritanceBind getInstance() {
        if (instance == null) {
            synchronized (InheritanceBind.class) {
                if (instance == null) {
                    instance = new InheritanceBind();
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
        this.waitingResult = true;
        // The reference was set from the argument just above, so get() here returns that same
        // activity.
        InheritanceLoginActivity.start(activityRef.get(), false);
    }

    @Override
    public void bind(Activity activity, boolean showLoading, Callback<Boolean> callback) {
        activityRef = new WeakReference<>(activity);
        this.callback = callback;
        this.showLoading = showLoading;
        waitingResult = false;
        LogUtils.verbose(TAG, "Bind type for Inheritance not support.");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // 1280 / 1281: request and result codes of the inheritance login screen
        if (requestCode == 1280 && resultCode == 1281) {
            if (waitingResult) {
                // Reads stored user data through the activity passed in, which is alive when the
                // result arrives.
                SdkManager.getInstance().callbackLoginSuccess(DataManager.getInstance().getUserData(activity));
            }
        }
    }

    @Override
    protected void notifySuccess(Callback<Boolean> callback) {
        // Same success text as PlatBind; the toast comes before the base class reports to the
        // caller.
        showToast(getString("ew_bind_plat_success"));
        super.notifySuccess(callback);
    }

    @Override
    protected void notifyError(ExError error, Callback<Boolean> callback) {
        // An empty message falls back to the platform connect-failure title; otherwise the error's
        // own message is shown.
        showToast(TextUtils.isEmpty(error.getMsg()) ? getString("ew_connect_with_plat_fail_title") : error.getMsg());
        super.notifyError(error, callback);
    }

}
