/*
 * Drives account, third-party and inheritance-code logins through EwApiClient, saves each
 * successful login as an AccountInfo and reports it, then runs verification steps before the
 * caller gets the user. On an Activity, success passes through showAuthIfNeeded, which may show
 * VnBhAuthDialog, and then checkPhoneAuth, which may show a tip and VnBhPhoneAuthDialog; only then
 * does dispatchSuccess deliver the UserData. An inheritance-limit error opens
 * InheritanceSetDialog, whose code re-enters loginAndHandleInheritance, so that step can repeat.
 * Binding, event collection, logout and inheritance-status requests are only relayed.
 */
package com.ew.intl.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.behaviour.PendingResultRegistry;
import com.ew.intl.behaviour.BigDataBehaviourManager;
import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.BindThirdAccountResult;
import com.ew.intl.bean.InheritanceInfo;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.ThirdLoginConfig;
import com.ew.intl.bean.UserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.bubble.BubbleWindowManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.CollectInfo;
import com.ew.intl.open.ErrorCode;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ThirdUserInfo;
import com.ew.intl.ui.view.InheritanceSetDialog;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.ui.view.SDKSelectLoginDialog;
import com.ew.intl.ui.view.VnBhAuthDialog;
import com.ew.intl.ui.view.VnBhLoginDialog;
import com.ew.intl.ui.view.VnBhPhoneAuthDialog;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.StringUtils;
import com.ew.intl.vnbh.VnBhLoginHandler;

public class UserManager {
    private static final String TAG = LogUtils.makeTag("UserManager");

    /**
     * The start report goes out before the request. LoginCallback keeps the typed account and
     * password so that an inheritance-limit answer can retry with them.
     */
    public static void login(Context context, String account, String password, boolean hasInheritance, Callback<UserData> callback) {
        BigDataBehaviourManager.getInstance().reportLoginStart(account);
        EwApiClient.loginAccount(context, account, password, new LoginCallback(account, password, context, hasInheritance, callback));
    }

    public static void thirdPartyLogin(final Context context, final ThirdUserInfo info, final Callback<UserData> callback) {
        // The tracked login type comes from the stored user data, not from info, and the error
        // path reads it again the same way.
        BigDataBehaviourManager.getInstance().trackThirdLogin(DataManager.getInstance().getUserData(SdkHelper.getContext()).getLoginType());
        EwApiClient.thirdLogin(context, info, new Callback<UserData>() {
            @Override
            public void onSuccess(UserData userData) {
                // The value returned by PendingResultRegistry.unregister for this user goes into
                // the success report, along with info's account type as a string.
                BigDataBehaviourManager.getInstance().reportLoginSuccess(userData.getOpenId(), String.valueOf(info.getAccountType()), PendingResultRegistry.getInstance().unregister(userData));
                AccountInfo accountInfo = toAccountInfo(userData);
                SdkHelper.saveAccount(context, accountInfo);
                // A new user gets a login report with info's account type and vision event 1,
                // while a returning user gets preload instead. Event 3 is sent in both cases.
                if (userData.isNewUser()) {
                    AnalyticsManager.reportLogin(context, info.getAccountType());
                    VnBhLoginHandler.reportVisionGameEvent(1, null);
                } else {
                    AnalyticsManager.preload(context);
                }
                VnBhLoginHandler.reportVisionGameEvent(3, null);
                // Without an Activity no dialog can be shown. The select-login dialog is then not
                // dismissed, the auth and phone checks are skipped, and the user goes straight to
                // the caller.
                if (context instanceof Activity) {
                    SDKSelectLoginDialog.dismissDialog((Activity) context);
                    showAuthIfNeeded((Activity) context, userData, callback);
                } else {
                    dispatchSuccess(userData, callback);
                }
            }

            @Override
            public void onError(ExError error) {
                BigDataBehaviourManager.getInstance().trackLoginError(DataManager.getInstance().getUserData(SdkHelper.getContext()).getLoginType(), error);
                dispatchError(context, error, callback);
            }
        });
    }

    /**
     * Only delegates to thirdPartyLogin with the same arguments.
     */
    public static void loginThirdParty(Context context, ThirdUserInfo info, Callback<UserData> callback) {
        thirdPartyLogin(context, info, callback);
    }

    /**
     * The bind result is discarded, so the caller only learns of success, with null data, or of
     * the error.
     */
    public static void bindThirdUser(Context context, ThirdUserInfo info, final Callback<Void> callback) {
        EwApiClient.bindThirdAccount(context, info, new Callback<BindThirdAccountResult>() {
            @Override
            public void onSuccess(BindThirdAccountResult bindResult) {
                dispatchSuccess(null, callback);
            }

            @Override
            public void onError(ExError error) {
                dispatchError(context, error, callback);
            }
        });
    }

    /**
     * Passes the outcome of the collect request on to the caller.
     */
    public static void submitCollectInfo(Context context, CollectInfo collectInfo, final Callback<Void> callback) {
        EwApiClient.collectEvent(context, collectInfo, new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                dispatchSuccess(data, callback);
            }

            @Override
            public void onError(ExError error) {
                dispatchError(context, error, callback);
            }
        });
    }

    /**
     * With no logged-in user, the caller gets success at once and no request is made. Otherwise
     * the outcome of EwApiClient.logout is passed on.
     */
    public static void verifyAccount(Context context, final Callback<Void> callback) {
        if (!DataManager.getInstance().isLoggedIn(context)) {
            dispatchSuccess(null, callback);
            return;
        }
        EwApiClient.logout(context, new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                dispatchSuccess(data, callback);
            }

            @Override
            public void onError(ExError error) {
                dispatchError(context, error, callback);
            }
        });
    }

    /**
     * True when at least one of ten account types is both bound on this user and enabled in the
     * third-party login config, and a null user gives false. For example, a user bound only to
     * type 3 returns true if the config enables 3, and false if it enables only 1.
     */
    public static boolean isLoginTypeEnabled(UserData userData) {
        if (userData == null) {
            return false;
        }
        ThirdLoginConfig thirdLoginConfig = DataManager.getInstance().getConfig().getThirdLoginConfig();
        if ((userData.isBoundAccountType1() && thirdLoginConfig.isEnabled(1)) ||
                (userData.isBoundAccountType3() && thirdLoginConfig.isEnabled(3)) ||
                (userData.isBoundAccountType7() && thirdLoginConfig.isEnabled(7)) ||
                (userData.isBoundAccountType4() && thirdLoginConfig.isEnabled(4)) ||
                (userData.isBoundAccountType6() && thirdLoginConfig.isEnabled(6)) ||
                (userData.isBoundAccountType8() && thirdLoginConfig.isEnabled(8)) ||
                (userData.isBoundAccountType100() && thirdLoginConfig.isEnabled(100)) ||
                (userData.isBoundAccountType5() && thirdLoginConfig.isEnabled(5)) ||
                (userData.isBoundAccountType9() && thirdLoginConfig.isEnabled(9)) ||
                (userData.isBoundAccountType12() && thirdLoginConfig.isEnabled(12))) {
            return true;
        }
        return false;
    }

    /**
     * Sends the inheritance code with the credentials. On success and on a limit error the context
     * is cast to Activity without a check, so callers must pass an Activity.
     */
    public static void loginAndHandleInheritance(final Context context, final String account, final String password, final String code, final boolean hasInheritance, final Callback<UserData> callback) {
        EwApiClient.inheritanceLogin(context, account, password, code, hasInheritance, new Callback<UserData>() {
            @Override
            public void onSuccess(UserData userData) {
                AccountInfo info = toAccountInfo(userData);
                // Saved with type 1, whereas toAccountInfo and the plain login save type 0.
                info.setType(1);
                // The saved password is the server's if present, else the code, else the typed
                // password. With no server password and a non-empty code, the code is stored.
                String passCode = userData.getPassword();
                if (TextUtils.isEmpty(passCode)) {
                    if (!TextUtils.isEmpty(code)) {
                        passCode = code;
                    } else {
                        passCode = password;
                    }
                }
                info.setPassword(passCode);
                SdkHelper.saveAccount(context, info);
                if (userData.isNewUser()) {
                    AnalyticsManager.reportLogin(context, 0);
                } else {
                    AnalyticsManager.preload(context);
                }
                SDKSelectLoginDialog.dismissDialog((Activity) context);
                showAuthIfNeeded((Activity) context, userData, callback);
            }

            @Override
            public void onError(ExError error) {
                // A further limit error reopens the code dialog with the same credentials, so the
                // user can try another code; every other error goes to the caller.
                if (ErrorCode.isInheritanceLimit(error.getCode())) {
                    showInheritanceDialog((Activity) context, account, password, hasInheritance, callback);
                } else {
                    dispatchError(context, error, callback);
                }
            }
        });
    }

    /**
     * The answer to an account login: the account is saved (with the server's password, else the
     * typed one) and reported, then the auth checks run on an Activity; an inheritance-limit error
     * asks for the inheritance code instead of failing.
     */
    private static class LoginCallback implements Callback<UserData> {
        /**
         * The typed credentials and the flag are kept so that onError can pass them to
         * showInheritanceDialog; onSuccess uses password only as a fallback.
         */
        private final String account;
        private final String password;
        private final Context context;
        private final boolean hasInheritance;
        private final Callback<UserData> callback;

        LoginCallback(String account, String password, Context context, boolean hasInheritance, Callback<UserData> callback) {
            this.account = account;
            this.password = password;
            this.context = context;
            this.hasInheritance = hasInheritance;
            this.callback = callback;
        }

        @Override
        public void onSuccess(UserData userData) {
            AccountInfo info = toAccountInfo(userData);
            // The server's password wins. The typed one is stored only when the server's is empty.
            if (TextUtils.isEmpty(info.getPassword())) {
                info.setPassword(StringUtils.nullToEmpty(password));
            }
            SdkHelper.saveAccount(context, info);
            if (userData.isNewUser()) {
                AnalyticsManager.reportLogin(context, 0);
            } else {
                AnalyticsManager.preload(context);
            }
            // Same split as in thirdPartyLogin: only an Activity gets the dialogs and checks.
            if (context instanceof Activity) {
                SDKSelectLoginDialog.dismissDialog((Activity) context);
                showAuthIfNeeded((Activity) context, userData, callback);
            } else {
                dispatchSuccess(userData, callback);
            }
        }

        @Override
        public void onError(ExError error) {
            // The inheritance dialog needs an Activity, so a limit error on any other context goes
            // to the caller like any other error.
            if (context instanceof Activity && ErrorCode.isInheritanceLimit(error.getCode())) {
                showInheritanceDialog((Activity) context, account, password, hasInheritance, callback);
            } else {
                dispatchError(context, error, callback);
            }
        }
    }

    /**
     * The code entered is sent with the original account, password, flag and callback, so the
     * retried login answers the same caller.
     */
    public static void showInheritanceDialog(final Activity activity, final String account, final String password, final boolean hasInheritance, final Callback<UserData> callback) {
        InheritanceSetDialog.show(activity, account, new Callback<String>() {
            @Override
            public void onSuccess(String code) {
                loginAndHandleInheritance(activity, account, password, code, hasInheritance, callback);
            }

            @Override
            public void onError(ExError error) {
            }
        });
    }

    /**
     * Passes the inheritance-code query for account on to the caller unchanged.
     */
    public static void queryStatus(final Context context, String account, final Callback<InheritanceInfo> callback) {
        EwApiClient.queryInheritanceCode(context, account, new Callback<InheritanceInfo>() {
            @Override
            public void onSuccess(InheritanceInfo info) {
                dispatchSuccess(info, callback);
            }

            @Override
            public void onError(ExError error) {
                dispatchError(context, error, callback);
            }
        });
    }

    /**
     * Copies the four login fields from userData and sets type 0. Callers that need another type
     * or password overwrite them after this.
     */
    static AccountInfo toAccountInfo(UserData userData) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setOpenId(StringUtils.nullToEmpty(userData.getOpenId()));
        accountInfo.setUsername(StringUtils.nullToEmpty(userData.getUsername()));
        accountInfo.setPassword(StringUtils.nullToEmpty(userData.getPassword()));
        accountInfo.setToken(StringUtils.nullToEmpty(userData.getToken()));
        accountInfo.setType(0);
        return accountInfo;
    }

    /**
     * A null callback means nothing is posted. Otherwise onSuccess runs inside a Runnable given to
     * SdkHelper.runOnUiThread.
     */
    private static <T> void dispatchSuccess(final T data, final Callback<T> callback) {
        if (callback == null) return;
        SdkHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    private static <T> void dispatchError(final Context context, final ExError error, final Callback<T> callback) {
        if (callback == null) return;
        SdkHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    private static void showAuthIfNeeded(final Activity activity, final UserData userData, final Callback<UserData> callback) {
        // realNameType is -1 when there is no init data. Below, only whether it is -1 is checked;
        // its value is not used otherwise.
        int realNameType;
        InitData initData = DataManager.getInstance().getInitData(SdkHelper.getContext());
        if (initData != null) {
            realNameType = initData.getRealNameType();
            // The bubble is shown only when init data is present and the manifest enables it. This happens
            // before any auth dialog.
            if (SdkConfig.getInstance().isBubbleEnable()) {
                BubbleWindowManager.getInstance().attachToActivity(activity);
            }
        } else {
            realNameType = -1;
        }
        // The real-name dialog appears only when init data exists and the auth status is neither
        // -1 nor 1. A status of 0 shows it, while 1 or -1 go straight to the phone check.
        if (realNameType != -1 && userData.getAuthStatus() != -1) {
            int statusFromAuth = userData.getAuthStatus();
            if (statusFromAuth != 1) {
                // Only the dialog's success continues to the phone check.
                VnBhAuthDialog.show(activity, new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        checkPhoneAuth(activity, userData, callback);
                    }

                    @Override
                    public void onError(ExError error) {
                    }
                });
                // Returning here keeps checkPhoneAuth from running twice, once now and again after
                // the dialog.
                return;
            }
        }
        checkPhoneAuth(activity, userData, callback);
    }

    /**
     * When the login answer says the phone is verified, the caller gets the user at once. Otherwise the result is handed
     * to PhoneAuthCallback once the phone dialog is opened.
     */
    private static void checkPhoneAuth(final Activity activity, final UserData userData, final Callback<UserData> callback) {
        if (userData.isVerifyPhone()) {
            dispatchSuccess(userData, callback);
            return;
        }

        SDKDialog.showOneBtnDialog(activity,
                ResourceUtils.getString(SdkHelper.getContext(), "ew_vn_bh_auth_phone_tip_title"),
                ResourceUtils.getString(SdkHelper.getContext(), "ew_vn_bh_auth_phone_tip_msg"),
                ResourceUtils.getString(SdkHelper.getContext(), "ew_vn_bh_auth_phone_tip_btn"),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // The tip dialog is closed first, so only the phone dialog remains on
                        // screen.
                        dialog.dismiss();

                        VnBhPhoneAuthDialog.show(activity, new PhoneAuthCallback(userData, callback));
                    }
                });
    }

    /**
     * The phone dialog's answer: a bound phone hands the user on; an error ends the flow there,
     * as the VnBh login's own PhoneAuthCallback does.
     */
    private static class PhoneAuthCallback implements Callback<Boolean> {
        private final UserData userData;
        private final Callback<UserData> callback;

        PhoneAuthCallback(UserData userData, Callback<UserData> callback) {
            this.userData = userData;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Boolean bound) {
            // The bound flag is not checked; any success delivers the user from the login.
            dispatchSuccess(userData, callback);
        }

        @Override
        public void onError(ExError error) {
        }
    }

    /**
     * Each result goes to both dialogs: the select-login dialog first, then the VnBh login dialog
     * instance for this activity.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SDKSelectLoginDialog.onActivityResult(activity, requestCode, resultCode, data);
        VnBhLoginDialog.getInstance(activity).onActivityResult(activity, requestCode, resultCode, data);
    }

    // 显示vnbh登录框
    public static void showVnBhLogin(final Activity activity, final Callback<UserData> callback) {
        // A VnBh login success goes through the same real-name and phone checks as the other
        // logins on an Activity; its errors are not passed to the caller.
        VnBhLoginDialog.getInstance(activity).show(activity, new Callback<UserData>() {
            @Override
            public void onSuccess(UserData userData) {
                showAuthIfNeeded(activity, userData, callback);
            }

            @Override
            public void onError(ExError error) {
            }
        });
    }
}
