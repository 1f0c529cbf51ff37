/*
 * Shows a banner at the top for the chosen account while it runs a three-step login chain:
 * password login, then a third-party login with the returned uid and token, then an account login
 * with the resulting username and token. On success it waits until at least 5 seconds after the
 * start, hides the banner, reports an event, saves the account at the head of the stored records
 * and calls the callback. On failure it hides the banner, shows the error and reopens the login
 * dialog. The switch button sets clickSwitchBtn, and after that each step returns early, so
 * replies still in flight are ignored. Calling show() both displays the banner and starts the
 * login.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ew.intl.R;
import com.ew.intl.api.EwApiClient;
import com.ew.intl.bean.PlatUserData;
import com.ew.intl.bean.UserData;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ThirdUserInfo;
import com.ew.intl.util.Md5Utils;
import com.ew.intl.util.DensityUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ScreenUtils;
import com.ew.intl.util.ToastUtils;
import com.ew.intl.vnbh.VnBhAccount;
import com.ew.intl.vnbh.VnBhLoginHandler;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class VnBhLoginPopupWindow {

    private static final String TAG = LogUtils.makeTag("VnBhLoginPopupWindow");
    /**
     * Minimum time in milliseconds that the banner stays up before success is reported.
     */
    private static final long LOGIN_WAITING_DURATION = 5000;

    private final Activity activity;
    private final VnBhAccount accountInfo;
    private final Boolean savePsw;
    private final Callback<UserData> mCallback;

    private final PopupWindow popupWindow;
    private final View rootView;
    /**
     * Set only by the switch button and never reset; checked at every step of the chain.
     */
    private final AtomicBoolean clickSwitchBtn = new AtomicBoolean(false);

    public VnBhLoginPopupWindow(Activity activity, VnBhAccount accountInfo,
                                boolean savePsw, Callback<UserData> callback) {
        this.activity = activity;
        this.accountInfo = accountInfo;
        this.savePsw = savePsw;
        this.mCallback = callback;

        rootView = LayoutInflater.from(SdkHelper.getAppContext()).inflate(R.layout.ew_popup_login_banner, null);
        TextView accountName = rootView.findViewById(R.id.ew_account_tv);
        accountName.setText(accountInfo.getAccount());
        rootView.findViewById(R.id.ew_switch_btn).setOnClickListener(v -> onSwitchAccount());

        // Width comes from getWidth and height wraps the content; the banner does not take focus.
        popupWindow = new PopupWindow(rootView, getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
    }

    private void doLogin() {
        // Start time, taken before the first request, used to keep the banner up for the minimum
        // time.
        final long now = System.currentTimeMillis();

        // The password is sent as an MD5 hash, not as plain text.
        EwApiClient.platLoginByPassword(accountInfo.getAccount(), Md5Utils.encode(accountInfo.getPassword()),
                new Callback<PlatUserData>() {
                    @Override
                    public void onError(ExError error) {
                        onLoginFail(error);
                    }

                    @Override
                    public void onSuccess(PlatUserData result) {
                        if (hasClickedSwitchBtn()) {
                            return;
                        }

                        ThirdUserInfo user = new ThirdUserInfo();
                        // The platform uid serves as both name and id, with an empty secret and
                        // display name.
                        user.setThirdName(result.getUid());
                        user.setThirdUid(result.getUid());
                        user.setThirdToken(result.getToken());
                        user.setThirdSecret("");
                        user.setThirdDisplayName("");
                        user.setAccountType(100);

                        EwApiClient.thirdLogin(SdkHelper.getAppContext(), user, new Callback<UserData>() {
                            @Override
                            public void onError(ExError error) {
                                onLoginFail(error);
                            }

                            @Override
                            public void onSuccess(UserData result1) {
                                if (hasClickedSwitchBtn()) {
                                    return;
                                }
                                EwApiClient.loginAccount(SdkHelper.getAppContext(), result1.getUsername(), result1.getToken(), new Callback<UserData>() {
                                    @Override
                                    public void onError(ExError error) {
                                        onLoginFail(error);
                                    }

                                    @Override
                                    public void onSuccess(UserData result2) {
                                        if (hasClickedSwitchBtn()) {
                                            return;
                                        }
                                        // keep the banner visible for at least LOGIN_WAITING_DURATION
                                        long current = System.currentTimeMillis();
                                        // Example: if the chain finishes after 1800 ms,
                                        // onLoginSuccess is posted 3200 ms later; after 6000 ms it
                                        // runs at once. The Handler binds to the looper of the
                                        // thread running this callback.
                                        long duration = current - now;
                                        if (duration < LOGIN_WAITING_DURATION) {
                                            new Handler().postDelayed(() -> onLoginSuccess(result2),
                                                    LOGIN_WAITING_DURATION - duration);
                                            return;
                                        }
                                        onLoginSuccess(result2);
                                    }
                                });
                            }
                        });
                    }
                });
    }

    /**
     * Uses 60% of the screen width when width is at least the height, and 85% otherwise; for
     * example 1080 wide by 2400 high gives 918.
     */
    private int getWidth() {
        int width = ScreenUtils.getScreenWidth(SdkHelper.getAppContext());
        int keyW = ScreenUtils.getScreenHeight(SdkHelper.getAppContext());
        if (width >= keyW) {
            width = (int) (width * 0.6);
        } else {
            width = (int) (width * 0.85);
        }
        return width;
    }

    /**
     * Logs a warning each time a step is skipped because of the switch.
     */
    final boolean hasClickedSwitchBtn() {
        if (clickSwitchBtn.get()) {
            Log.w(TAG, "Switch btn has been clicked, skip...");
            return true;
        }
        return false;
    }

    /**
     * Fades the banner out and slides it up by its own height over 500 ms, then dismisses it; does
     * nothing if it is not showing.
     */
    private void hide() {
        if (!popupWindow.isShowing()) {
            return;
        }
        rootView.animate().alpha(0.0f).translationY(-rootView.getHeight())
                .setDuration(500).withEndAction(popupWindow::dismiss).start();
    }

    /**
     * The error callbacks call this with no check of their own, so the switch check here drops
     * failures that arrive after a switch.
     */
    final void onLoginFail(ExError error) {
        if (hasClickedSwitchBtn()) {
            return;
        }

        hide();
        ToastUtils.show(error.getMsg());
        // Reopens the login screen with the same callback so the user can retry.
        VnBhLoginDialog.getInstance(activity).show(activity, mCallback);
    }

    final void onLoginSuccess(UserData userData) {
        if (hasClickedSwitchBtn()) {
            return;
        }
        hide();
        VnBhLoginHandler.reportVisionGameEvent(3, null);

        // Stores the account before the caller is notified.
        saveAccount();
        if (mCallback != null) {
            mCallback.onSuccess(userData);
        }
    }

    private void onSwitchAccount() {
        // Set before hiding so any reply that arrives later is dropped.
        clickSwitchBtn.set(true);

        hide();
        VnBhLoginDialog.getInstance(activity).show(activity, mCallback);
    }

    /**
     * Reloads the records from storage rather than using the dialog's list, then moves this
     * account to the front with its password blanked unless savePsw is set; no size limit is
     * applied here.
     */
    private void saveAccount() {
        List<VnBhAccount> accountList = VnBhAccount.loadAccountRecords();

        VnBhAccount vnBhAccount = new VnBhAccount(accountInfo.getAccount(),
                savePsw ? accountInfo.getPassword() : "");

        for (VnBhAccount item : accountList) {
            if (item.getAccount().equals(vnBhAccount.getAccount())) {
                accountList.remove(item);
                // Leaving the loop right after the removal avoids a
                // ConcurrentModificationException.
                break;
            }
        }
        accountList.add(0, vnBhAccount);
        VnBhAccount.saveAccountRecords(accountList);
    }

    public static void show(Activity activity, VnBhAccount accountInfo,
                            boolean savePsw, Callback<UserData> callback) {
        // Creates a new banner on the main thread for each call.
        SdkHelper.runOnMainThread(() -> {
            VnBhLoginPopupWindow popupWindow = new VnBhLoginPopupWindow(activity, accountInfo, savePsw, callback);
            popupWindow.show();
        });
    }

    public void show() {
        // A banner that is already showing is not shown again and does not start a second login.
        if (popupWindow.isShowing()) {
            return;
        }

        View parentView = activity.findViewById(android.R.id.content);
        // Anchored to the activity's content view, at the top with a 50-pixel vertical offset.
        popupWindow.showAtLocation(parentView, Gravity.TOP, 0, 50);
        rootView.setAlpha(0.0f);
        // Starts fully transparent and one view-height above, then slides in over 500 ms.
        rootView.setTranslationY(-DensityUtils.getViewHeight(rootView));
        rootView.animate().alpha(1.0f).translationY(0)
                .setDuration(500).start();
        doLogin();
    }
}
