/*
 * Logs a user in without any input on this screen. It picks an account: the last logged-in account
 * unless the caller limits it to the local cache, then a locally stored account that has both a
 * name and a password, or else an empty account that becomes a guest login. It then runs
 * inheritance login, auto login or plain login. Success goes to SdkManager.callbackLoginSuccess
 * and closes the screen. Errors open dialogs that retry, switch accounts, create a new account or
 * report failure through failLogin. The chosen account and the local-only flag survive recreation,
 * so the same attempt is repeated.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.UserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.AccountStore;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.logic.UserManager;
import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ErrorCode;
import com.ew.intl.open.ExError;
import com.ew.intl.ui.view.ButtonSetting;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.LogUtils;
/**
 * 自动登录页面
 */
public class AutoLoginActivity extends BaseActivity {
    private static final String LOG_TAG = LogUtils.makeTag("AutoLoginActivity");

    /**
     * 登录数据
     */
    private static final String ACCOUNT_INFO_KEY = "AccountInfo";
    /**
     * 是否仅登录本地缓存的账号
     */
    private static final String LOGIN_LOCAL_ONLY_KEY = "LoginLocalOnly";

    /**
     * Not null after a fresh start, since resolveAccountInfo falls back to an empty AccountInfo.
     */
    private AccountInfo accountInfo;

    private boolean loginLocalOnly;

    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this,"ew_activity_auto_login"));

        // Must come before startLogin, which reads accountInfo without a null check.
        restoreState(savedInstanceState);
        bindViews();

        startLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UserManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the resolved account lets a recreated activity reuse it instead of resolving
        // again from stores that loginWithNewAccount may have cleared.
        outState.putParcelable(ACCOUNT_INFO_KEY, accountInfo);
        outState.putBoolean(LOGIN_LOCAL_ONLY_KEY, loginLocalOnly);
        super.onSaveInstanceState(outState);
    }

    /**
     * Back is swallowed so the flow ends only through login success or a dialog choice.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    /**
     * 启动自动登录页面<br>
     * <p>
     * 如果loginLocalOnly为true，则仅自动登录本地缓存的帐号,否则优先登录上次登录的帐号
     *
     * @param loginLocalOnly 是否仅自动登录本地缓存的帐号
     */
    public static void start(Context context, boolean loginLocalOnly) {
        Intent intent = new Intent(context, AutoLoginActivity.class);
        intent.putExtra(LOGIN_LOCAL_ONLY_KEY, loginLocalOnly);
        SdkUtils.startActivity(context, intent, false);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            loginLocalOnly = savedInstanceState.getBoolean(LOGIN_LOCAL_ONLY_KEY, false);
            accountInfo = savedInstanceState.getParcelable(ACCOUNT_INFO_KEY);
        } else {
            // A missing intent or extra counts as false, which lets the last login account be
            // chosen first.
            loginLocalOnly = getIntent() != null && getIntent().getBooleanExtra(LOGIN_LOCAL_ONLY_KEY, false);
            accountInfo = resolveAccountInfo();
        }

        LogUtils.debug(LOG_TAG, "initData: AccountInfo: %s, loginLocalOnly: %b", accountInfo, loginLocalOnly);
    }

    private void bindViews() {
        loadingView = getView("ew_loading_bg");
    }

    private AccountInfo resolveAccountInfo() {
        if (!loginLocalOnly) {
            AccountInfo lastAccountInfo = SdkUtils.getLastLoginAccount(this);
            LogUtils.debug(LOG_TAG, "lastAccountInfo: " + lastAccountInfo);
            if (lastAccountInfo != null) {
                // Login type 1 pairs the account with an inheritance code instead of a password;
                // startLogin's matching type 1 check sends such accounts to inheritance login.
                if (lastAccountInfo.getLoginType() == 1) {
                    StringUtils.register(new CharSequence[]{lastAccountInfo.getAccount(), lastAccountInfo.getInheritanceCode()});
                } else {
                    StringUtils.register(new CharSequence[]{lastAccountInfo.getAccount(), lastAccountInfo.getPassword()});
                }

                return lastAccountInfo;
            }
        }

        AccountInfo localAccountInfo = new AccountStore(this).getAccountInfo();
        LogUtils.debug(LOG_TAG, "localAccountInfo: " + localAccountInfo);
        // A local account is used only when both its name and its password are non-empty;
        // otherwise the empty account below is returned.
        if (localAccountInfo != null && !TextUtils.isEmpty(localAccountInfo.getAccount()) && !TextUtils.isEmpty(localAccountInfo.getPassword())) {
            return localAccountInfo;
        }

        // An empty account makes doLogin pass guest as true.
        return new AccountInfo();
    }

    private void startLogin() {
        if (SdkConfig.getInstance(SdkUtils.getContext()).isLoadingBackgroundEnabled()) {
            showView(loadingView);
        } else {
            hideView(loadingView, true);
        }

        // For example, when loginLocalOnly is false and the last account has type 1, inheritance
        // login runs; when loginLocalOnly is true, the config flag alone picks autoLogin or
        // doLogin, whatever the type.
        if (!loginLocalOnly && accountInfo.getLoginType() == 1) {
            doInheritanceLogin();
        } else {
            // autoLogin always passes guest as false and has its own error handling, while doLogin
            // derives guest and goes through onLoginError.
            if (DataManager.getInstance().getConfig(this).isLoginEnabled()) {
                autoLogin();
            } else {
                doLogin();
            }
        }
    }

    private void autoLogin() {
        UserManager.login(this, accountInfo.getAccount(), accountInfo.getPassword(), false, new Callback<UserData>() {
            @Override
            public void onError(ExError error) {
                // Network failures offer to retry the same call; any other error reports the
                // failure through failLogin and closes the screen.
                if (ErrorCode.isHttpRequestError(error)) {
                    showServiceConnectionError(() -> autoLogin());
                } else {
                    showOneBtnErrorDialog(null, error, (dialog, which) -> {
                        dialog.dismiss();
                        SdkManager.getInstance().failLogin(error.getMsg(), false);
                        finishSelf();
                    });
                }
            }

            @Override
            public void onSuccess(UserData object) {
                onLoginSuccess(object);
            }
        });
    }

    /**
     * 直接以新的帐号登录
     */
    private void loginWithNewAccount() {
        LogUtils.warn(LOG_TAG, "loginWithNewAccount");
        SdkUtils.clearLoginState();
        new AccountStore(AutoLoginActivity.this).clear();
        // After the stored state is cleared, an empty account makes doLogin run as a guest login.
        accountInfo = new AccountInfo();
        doLogin();
    }

    private void doLogin() {
        LogUtils.debug(LOG_TAG, "doLogin");
        // Guest only when both fields are empty; account "a" with an empty password is not a guest
        // login.
        boolean guest = TextUtils.isEmpty(accountInfo.getAccount()) && TextUtils.isEmpty(accountInfo.getPassword());

        UserManager.login(this, accountInfo.getAccount(), accountInfo.getPassword(), guest, new Callback<UserData>() {
            @Override
            public void onError(ExError error) {
                onLoginError(error);
            }

            @Override
            public void onSuccess(UserData object) {
                onLoginSuccess(object);
            }
        });
    }

    private void doInheritanceLogin() {
        LogUtils.debug(LOG_TAG, "doInheritanceLogin");

        UserManager.loginAndHandleInheritance(this, accountInfo.getAccount(), accountInfo.getInheritanceCode(), "", true, new Callback<UserData>() {
            @Override
            public void onError(ExError error) {
                // A network failure retries inheritance login; any other error sends the user to
                // SwitchAccountActivity instead of reporting failure.
                if (ErrorCode.isHttpRequestError(error)) {
                    showServiceConnectionError(() -> doInheritanceLogin());
                } else {
                    showOneBtnErrorDialog(null, error, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SwitchAccountActivity.start(AutoLoginActivity.this, 1);
                            finishSelf();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(UserData object) {
                onLoginSuccess(object);
            }
        });
    }

    private void onLoginSuccess(UserData userData) {
        // All three login paths end here on success, so the SDK callback fires before the screen
        // closes.
        SdkManager.getInstance().callbackLoginSuccess(userData);
        finishSelf();
    }

    private void onLoginError(ExError error) {
        if (ErrorCode.isHttpRequestError(error)) {
            showServiceConnectionError(this::doLogin);
        } else if (error.getCode() == 11001) {
            showOneBtnErrorDialog(getString("ew_error_login_fail"), error,
                    new ButtonSetting(getString("ew_create_new_account"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            loginWithNewAccount();
                        }
                    }));
        } else {
            ButtonSetting okButton = ButtonSetting.createCancelBtn(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SdkManager.getInstance().failLogin(error.getMsg(), false);
                    finishSelf();
                }
            });

            // When a customer service button exists it takes the second slot and okButton the
            // first; when it is null, okButton fills the second slot and the first is null.
            ButtonSetting cunstomButton = ButtonSetting.createCustomServiceBtn(this, error);

            SDKDialog.showDialog(this, getString("ew_error_login_fail"), error.getMsg(),
                    cunstomButton == null ? null : okButton,
                    cunstomButton != null ? cunstomButton : okButton,
                    null,
                    okButton
            );
        }
    }

    private void showServiceConnectionError(Runnable okTask) {
        // The first listener only closes the screen, without calling failLogin; the second
        // dismisses the dialog and runs okTask, the retry.
        SDKDialog.showServiceConnectionErrorDialog(this, (dialog, which) -> {
            dialog.dismiss();
            finishSelf();
        }, (dialog, which) -> {
            dialog.dismiss();

            if (okTask != null) {
                okTask.run();
            }
        });
    }
}
