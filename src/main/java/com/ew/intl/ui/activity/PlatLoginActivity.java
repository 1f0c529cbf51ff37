/*
 * Signs a user in to a platform account and hands the result back to the caller, which opened it
 * through launch with REQUEST_CODE_LOGIN. The account and the password's MD5 hash go to
 * EwApiClient.platLogin. On success, the returned PlatUserData and a platform type go back as
 * RESULT_CODE_LOGIN before the screen closes. A result arriving from another screen with request
 * code 1286 and result code 1287 is forwarded the same way. The screen also opens the
 * forgot-password and registration screens and lets the user toggle the password between visible
 * and masked.
 */
package com.ew.intl.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.bean.PlatUserData;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.ui.view.ImageCheckBox;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.Md5Utils;

/**
 * 平台账号登录界面
 */
public class PlatLoginActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Callers pass this to startActivityForResult through launch and match it in their own
     * onActivityResult.
     */
    public static final int REQUEST_CODE_LOGIN = 1284;
    /**
     * Set on both success paths, the direct login and the forwarded result, so the caller handles
     * a single result code.
     */
    public static final int RESULT_CODE_LOGIN = 1285;
    /**
     * Extra key for the PlatUserData from a direct login. A forwarded result keeps whatever extras
     * its Intent already carries.
     */
    public static final String PLAT_USER_INFO_EXTRA = "PlatUserInfo";
    /**
     * Extra key for the platform type; both success paths put the value 7 under it.
     */
    public static final String PLAT_TYPE_EXTRA = "PlatType";

    private ImageView backButton;
    private TextView titleView;

    private EditText accountEdit;
    private TextView accountErrorView;
    private EditText pswEdit;
    private TextView pswErrorView;
    private ImageCheckBox showPswCheckBox;

    private Button submitButton;
    private Button registerButton;

    private TextView forgotButton;

    @Override
    protected boolean enableEditTextHideKeyPadWhenTouchOutside() {
        return true;
    }

    @Override
    protected boolean enableNotchCompat() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The check needs both codes and a non-null Intent. If any of them fails, the call falls
        // through to the default handling and this screen stays open.
        if (requestCode == 1286 && resultCode == 1287) {
            if (null != data) {
                // 将结果透传给上一层界面并关闭当前界面
                data.putExtra(PLAT_TYPE_EXTRA, 7);
                setResult(RESULT_CODE_LOGIN, data);
                finishSelf();
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finishSelf();
    }

    @Override
    public void onClick(View v) {
        // ClickUtils.isFastClick drops rapid repeat taps, which stops a burst of taps on submit
        // from sending several login requests.
        if (ClickUtils.isFastClick())
            return;
        if (v.equals(backButton)) {
            finishSelf();
        } else if (v.equals(submitButton)) {
            login();
        } else if (v.equals(forgotButton)) {
            openForgotPassword();
        } else if (v.equals(registerButton)) {
            openRegister();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutID("ew_activity_plat_login"));
        initData(bundle);
        initViews();
        setupTitle();
    }

    /**
     * Gaining focus always clears the field's error. Losing focus runs validation with showTip
     * true, so an empty field shows its message and a filled field clears it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.equals(accountEdit)) {
            if (hasFocus || validateAccount(true)) {
                clearAccountError();
            }
        } else if (v.equals(pswEdit)) {
            if (hasFocus || validatePsw(true)) {
                clearPswError();
            }
        }
    }

    private void clearErrors() {
        clearAccountError();
        clearPswError();
    }

    private void clearAccountError() {
        accountErrorView.setText("");
        hideView(accountErrorView, false);
    }

    private void clearPswError() {
        pswErrorView.setText("");
        hideView(pswErrorView, false);
    }

    private void setupTitle() {
        titleView.setText(getString("ew_plat_account_login_title"));

        // The listener applies setPswVisible to pswEdit each time the box changes; the box is set
        // up with two drawables and the flag false.
        showPswCheckBox.setup(getDrawableID("ew_psw_show"), getDrawableID("ew_psw_hide"),
                false, new ImageCheckBox.CheckListener() {
                    @Override
                    public void onCheckedChanged(boolean checked) {
                        setPswVisible(pswEdit, checked);
                    }
                });
        // The screen therefore starts with both error views emptied and hidden.
        clearErrors();
    }

    private void initViews() {
        ImageView logoIv = (ImageView) getView("ew_logo_iv");
        logoIv.setImageResource(getDrawableID("ew_center_logo"));

        backButton = (ImageView) getView("ew_title_back");
        backButton.setOnClickListener(this);
        titleView = (TextView) getView("ew_title_bar_center_tv");

        accountEdit = (EditText) getView("ew_account_et");
        accountEdit.setOnFocusChangeListener(this);
        accountErrorView = (TextView) getView("ew_account_error_tv");

        pswEdit = (EditText) getView("ew_psw_et");
        pswEdit.setOnFocusChangeListener(this);
        pswErrorView = (TextView) getView("ew_psw_error_tv");

        showPswCheckBox = (ImageCheckBox) getView("ew_show_psw_btn");

        submitButton = (Button) getView("ew_submit_btn");
        submitButton.setOnClickListener(this);

        registerButton = (Button) getView("ew_register_btn");
        registerButton.setOnClickListener(this);

        forgotButton = (TextView) getView("ew_forgot_btn");
        // Draws the forgot-password label with an underline.
        forgotButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgotButton.setOnClickListener(this);
    }

    private void initData(Bundle bundle) {

    }

    private void openForgotPassword() {
        clearErrors();
        PlatForgotPswActivity.launch(this);
    }

    private void openRegister() {
        clearErrors();
        PlatRegisterActivity.start(this, false, false);
    }

    private void login() {
        // Errors are cleared before validation, so each attempt shows only the problems found this
        // time.
        clearErrors();

        if (!validateForm(true))
            return;

        final String account = accountEdit.getText().toString();
        final String password = pswEdit.getText().toString();

        showLoading();
        // Only an MD5 hash of the entered password is passed to platLogin, not the typed text.
        EwApiClient.platLogin(account, Md5Utils.md5(password), new Callback<PlatUserData>() {
            @Override
            public void onError(ExError e) {
                hideLoading();

                // An empty server message is replaced with a local fallback string, so the error
                // dialog always has text.
                e.setMsg(TextUtils.isEmpty(e.getMsg()) ? getString("ew_sign_in_with_plat_fail_title") : e.getMsg());
                showOneBtnErrorDialog(null, e);
            }

            @Override
            public void onSuccess(PlatUserData userData) {
                hideLoading();

                Intent intent = new Intent();
                intent.putExtra(PLAT_USER_INFO_EXTRA, userData);
                intent.putExtra(PLAT_TYPE_EXTRA, 7);
                setResult(RESULT_CODE_LOGIN, intent);
                finishSelf();
            }
        });
    }

    private void showAccountError(String errorMsg) {
        accountErrorView.setText(errorMsg);
        showView(accountErrorView);
    }

    private void showPswError(String errorMsg) {
        pswErrorView.setText(errorMsg);
        showView(pswErrorView);
    }

    /**
     * Only emptiness is checked, and the message shown is the email-empty string.
     */
    private boolean validateAccount(boolean showTip) {
        String accountStr = accountEdit.getText().toString();
        if (TextUtils.isEmpty(accountStr)) {
            if (showTip) {
                showAccountError(getString("ew_error_email_empty"));
            }
            return false;
        }
        return true;
    }

    private boolean validatePsw(boolean showTip) {
        String pswStr = pswEdit.getText().toString();
        if (TextUtils.isEmpty(pswStr)) {
            if (showTip) {
                showPswError(getString("ew_error_psw_empty"));
            }
            return false;
        }
        return true;
    }

    /**
     * Both checks run before the results are combined. A short-circuit && would skip validatePsw
     * when the account was empty, leaving the password error unshown.
     */
    private boolean validateForm(boolean showTip) {
        // 两项都校验，以便同时显示所有错误提示
        boolean accountValid = validateAccount(showTip);
        boolean pswValid = validatePsw(showTip);
        return accountValid && pswValid;
    }

    /**
     * The screen is started for a result, so a caller gets RESULT_CODE_LOGIN back with the extras
     * above.
     */
    public static void launch(Activity context) {
        Intent intent = new Intent(context, PlatLoginActivity.class);
        SdkUtils.startActivityForResult(context, intent, REQUEST_CODE_LOGIN);
    }

    /**
     * TYPE_TEXT_VARIATION_VISIBLE_PASSWORD shows plain text, and TYPE_TEXT_VARIATION_PASSWORD
     * masks it.
     */
    private void setPswVisible(EditText pswEt, boolean isVisible) {
        if (isVisible) {
            pswEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            pswEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // After the input type changes, the cursor is moved to the end of the text so typing
        // continues after the last character.
        Editable etText = pswEt.getText();
        Selection.setSelection(etText, etText.length());
    }

}
