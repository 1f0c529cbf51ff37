/*
 * Shows a non-focusable banner near the top of the activity while a saved account logs in, and
 * routes the outcome to a callback. show() animates the banner in and starts the login chain
 * through PlatLoginCallback, UserInfoCallback and ServerLoginCallback, which call back into
 * handleLoginSuccess or handleLoginError. The switch button and both handlers share the
 * switchClicked flag: whichever sets it first acts and the others return, so only one of the three
 * paths runs.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ew.intl.R;
import com.ew.intl.api.EwApiClient;
import com.ew.intl.bean.UserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.util.DensityUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.Md5Utils;
import com.ew.intl.util.ScreenUtils;
import com.ew.intl.util.ToastUtils;
import com.ew.intl.vnbh.AccountRecord;
import com.ew.intl.vnbh.VnBhLoginManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Banner shown at the top of the screen while a saved account logs in automatically.
 */
public class LoginBannerPopup {

    private static final String TAG = LogUtils.buildTag("VnBhLoginPopupWindow");
    /**
     * Minimum time, measured from the start of performLogin, before a successful login is handled;
     * ServerLoginCallback delays success until it has passed, so the banner stays visible at least
     * this long.
     */
    static final long TIMEOUT_MS = 5000;

    private final Activity activity;
    private final AccountRecord account;
    private final Boolean rememberAccount;
    private final Callback<Boolean> callback;
    private final PopupWindow popupWindow;
    private final View bannerView;
    /**
     * Set once by compareAndSet to mark the flow as settled and never reset, so each instance
     * handles a single login.
     */
    private final AtomicBoolean switchClicked = new AtomicBoolean(false);

    public LoginBannerPopup(Activity activity, AccountRecord account,
                            boolean rememberAccount, Callback<Boolean> callback) {
        this.activity = activity;
        this.account = account;
        this.rememberAccount = rememberAccount;
        this.callback = callback;
        // Inflated without a parent so that the PopupWindow below can host it.
        this.bannerView = LayoutInflater.from(SdkUtils.getContext()).inflate(R.layout.ew_popup_login_banner, null);
        ((TextView) bannerView.findViewById(R.id.ew_account_tv)).setText(account.getAccount());
        this.bannerView.findViewById(R.id.ew_switch_btn).setOnClickListener(v -> onSwitchClicked());
        // Width depends on orientation (see getBannerWidth); height follows the layout.
        this.popupWindow = new PopupWindow(bannerView, getBannerWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setFocusable(false);
    }

    private void hideBanner() {
        if (!popupWindow.isShowing()) {
            return;
        }
        // Slides the banner up by its own height while fading it out, and dismisses the popup only
        // when the 500 ms animation ends.
        bannerView.animate()
                .alpha(0f)
                .translationY(-bannerView.getHeight())
                .setDuration(500)
                .withEndAction(popupWindow::dismiss)
                .start();
    }

    private void onSwitchClicked() {
        // Returns if a login result already settled the flow, so a late tap cannot open the login
        // dialog a second time.
        if (!switchClicked.compareAndSet(false, true)) {
            return;
        }
        hideBanner();
        // Hands the caller's callback to the login dialog; this instance will not call it after
        // the switch.
        VnBhLoginDialog.show2(activity, callback);
    }

    public void show() {
        if (popupWindow.isShowing()) {
            return;
        }
        View rootView = activity.findViewById(android.R.id.content);
        // Anchored on the activity's content view at the top, with a 50 pixel vertical offset.
        popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 50);
        bannerView.setAlpha(0);
        // Starts transparent and one full banner height above its slot, then animates into place
        // over 500 ms.
        bannerView.setTranslationY(-DensityUtils.getViewHeight(bannerView));
        bannerView.animate().alpha(1).translationY(0).setDuration(500).start();
        // Login starts as soon as the banner appears, without waiting for the animation.
        performLogin();
    }

    private int getBannerWidth() {
        int width = ScreenUtils.getScreenWidth(SdkUtils.getContext());
        // Landscape or square screens get 60% of the width and portrait screens 85%: a 1920x1080
        // screen gives 1152 pixels, a 1080x1920 screen 918.
        double radio = (width >= ScreenUtils.getScreenHeight(SdkUtils.getContext())) ? 0.6 : 0.85;
        return (int) (width * radio);
    }

    private void performLogin() {
        long startTime = System.currentTimeMillis();
        // Sends the MD5 of the stored password; the start time travels down the callback chain so
        // that ServerLoginCallback can enforce TIMEOUT_MS.
        EwApiClient.platLogin(account.getAccount(), Md5Utils.md5(account.getPassword()), new PlatLoginCallback(this, startTime));
    }

    /**
     * Checked by the success step of each callback, so a tap on switch stops the rest of the
     * chain.
     */
    boolean isSwitchClicked() {
        if (switchClicked.get()) {
            Log.w(TAG, "Switch btn has been clicked, skip...");
            return true;
        }
        return false;
    }

    void handleLoginSuccess(UserData userData) {
        // The first check only adds a warning log; the compareAndSet makes success, error and
        // switch mutually exclusive.
        if (isSwitchClicked() || !switchClicked.compareAndSet(false, true)) {
            return;
        }
        hideBanner();
        // submit game info
        VnBhLoginManager.submitGameInfo(3, null);
        // The account is saved before the callback fires, so the stored list is already updated
        // when the caller resumes.
        saveAccountFirst();
        // With any of these values the login finishes here with true; otherwise VnBhAuthDialog
        // takes over the callback.
        if (DataManager.getInstance().getInitData(SdkUtils.getContext()).getAuthType() == -1
                || userData.getSubAccountId() == -1 || userData.getSubAccountId() == 1) {
            if (null != callback) {
                callback.onSuccess(true);
            }
            return;
        }
        VnBhAuthDialog.show(activity, callback);
    }

    void handleLoginError(ExError error) {
        if (isSwitchClicked() || !switchClicked.compareAndSet(false, true)) {
            return;
        }
        hideBanner();
        // Shows the server message, then falls back to the manual login dialog with the same
        // callback.
        ToastUtils.show(error.getMsg());
        VnBhLoginDialog.show2(activity, callback);
    }

    /**
     * Moves this account to the front of the saved list and replaces the first record with the
     * same name; the password is kept only when rememberAccount is true. Example: saved [a, b, c]
     * and a login as b give [b, a, c].
     */
    private void saveAccountFirst() {
        List<AccountRecord> allAccounts = AccountRecord.loadAll();
        AccountRecord newAccount = new AccountRecord(account.getAccount(),
                rememberAccount ? account.getPassword() : "");
        for (AccountRecord acc : allAccounts) {
            if (acc.getAccount().equals(newAccount.getAccount())) {
                // remove old
                allAccounts.remove(acc);
                // Breaking right after the remove keeps the for-each loop from iterating over the
                // changed list.
                break;
            }
        }
        allAccounts.add(0, newAccount);
        AccountRecord.saveAll(allAccounts);
    }

    public static void openLoginBanner(Activity activity, AccountRecord account, boolean rememberAccount,
                                       Callback<Boolean> callback) {
        // Builds and shows the banner on the main thread, so callers may use any thread.
        SdkUtils.runOnMainThread(() -> new LoginBannerPopup(activity, account, rememberAccount, callback).show());
    }
}
