/*
 * Shows the platform account login screen and reports its outcome to the calling activity as an
 * activity result. login() validates both fields and sends the account with an MD5 hash of the
 * password through EwApiClient.platLogin. On success it finishes with RESULT_CODE_LOGIN and an
 * intent holding the PlatUserData and platform type 7. A child result with request code 1286 and
 * result code 1287 is forwarded to the caller in the same way. Forgot-password and register
 * buttons open those screens, and an image checkbox toggles whether the password is shown.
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
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.ui.view.ImageCheckBox;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.Md5Utils;

public class PlatLoginActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Request code used by startLogin and launch; startLoginForResult lets the caller choose its
     * own.
     */
    public static final int REQUEST_CODE_LOGIN = 0x504;
    /**
     * Set as the result code on each successful finish, whether from login() or from a forwarded
     * child result.
     */
    public static final int RESULT_CODE_LOGIN = 0x505;
    /**
     * Extra keys the caller reads from the result intent: PlatUserData under PLAT_USER_INFO_KEY
     * and the platform type integer under PLAT_TYPE_KEY.
     */
    public static final String PLAT_USER_INFO_KEY = "PlatUserInfo";
    public static final String PLAT_TYPE_KEY = "PlatType";

    private ImageView backButton;
    private TextView titleTextView;
    private EditText accountEditText;
    private TextView accountErrorTextView;
    private EditText pswEditText;
    private TextView pswErrorTextView;
    private ImageCheckBox showPswCheckBox;

    private Button submitButton;
    private TextView forgotPswButton;
    private Button registerButton;

    @Override
    protected boolean enableEditTextHideKeyPadWhenTouchOutside() {
        // 设置为true，如键盘展示，点击点击 EditText 外的区域会自动收起键盘
        return true;
    }

    @Override
    protected boolean enableNotchCompat() {
        return false;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutID("ew_activity_plat_login"));

        restoreState(savedInstanceState);

        initViews();

        // Must follow initViews, since it uses titleTextView, showPswCheckBox and the error labels
        // found there.
        initTitleAndPswToggle();
    }

    private void restoreState(Bundle savedInstanceState) {

    }

    private void initViews() {
        // 顶部LOGO/Banner区域
        ImageView logoIv = (ImageView) getView("ew_logo_iv");
        if (DataManager.getInstance().getGlobalData().getFeatureConfig().isEnabled(100)) {
            logoIv.setImageResource(getDrawableID("ew_center_logo"));
        } else {
            logoIv.setImageResource(getDrawableID("ew_empty_logo"));
        }
        // 顶部返回按钮
        backButton = (ImageView) getView("ew_title_back");
        backButton.setOnClickListener(this);
        // 顶部标题
        titleTextView = (TextView) getView("ew_title_bar_center_tv");
        // 邮箱/手机
        accountEditText = (EditText) getView("ew_account_et");
        accountEditText.setOnFocusChangeListener(this);
        accountErrorTextView = (TextView) getView("ew_account_error_tv");
        // 密码
        pswEditText = (EditText) getView("ew_psw_et");
        pswEditText.setOnFocusChangeListener(this);
        pswErrorTextView = (TextView) getView("ew_psw_error_tv");
        // 显示密码checkbox
        showPswCheckBox = (ImageCheckBox) getView("ew_show_psw_btn");
        // 登录按钮
        submitButton = (Button) getView("ew_submit_btn");
        submitButton.setOnClickListener(this);
        // 注册按钮
        registerButton = (Button) getView("ew_register_btn");
        registerButton.setOnClickListener(this);
        // 忘记密码按钮
        forgotPswButton = (TextView) getView("ew_forgot_btn");
        // Underlines the forgot-password text so it reads as a link.
        forgotPswButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgotPswButton.setOnClickListener(this);
    }

    private void initTitleAndPswToggle() {
        titleTextView.setText(getString("ew_plat_account_login_title"));

        // The checkbox gets the show and hide icons; each change rewrites the password field's
        // input type through setPswVisible.
        showPswCheckBox.init(getDrawableID("ew_psw_show"), getDrawableID("ew_psw_hide"), false, new ImageCheckBox.CheckChangedListener() {
            @Override
            public void onCheckChanged(boolean checked) {
                setPswVisible(pswEditText, checked);
            }
        });

        // The screen opens with both error labels empty and hidden.
        clearErrors();
    }

    private void openForgotPsw() {
        // Labels are cleared before leaving so none are still showing when the user comes back to
        // this screen.
        clearErrors();
        PlatForgotPswActivity.startActivity(this);
    }

    private void openRegister() {
        clearErrors();
        PlatRegisterActivity.start(this, false, false);
    }

    private void login() {
        clearErrors();
        if (!checkInputs(true)) {
            return;
        }

        final String account = accountEditText.getText().toString();
        String psw = pswEditText.getText().toString();
        showLoading();
        // Only the MD5 hash from Md5Utils is passed to platLogin; the typed password itself is
        // not.
        EwApiClient.platLogin(account, Md5Utils.encode(psw), new Callback<PlatUserData>() {
            @Override
            public void onError(ExError exError) {
                hideLoading();
                // When the server error has no message, a generic sign-in-failed text is put in so
                // the dialog does not show an empty message.
                exError.setMsg(TextUtils.isEmpty(exError.getMsg())? getString("ew_sign_in_with_plat_fail_title") : exError.getMsg());
                showOneBtnErrorDialog(null, exError);
            }

            @Override
            public void onSuccess(PlatUserData userData) {
                hideLoading();
                // 回传
                Intent intent = new Intent();
                intent.putExtra(PLAT_USER_INFO_KEY, userData);
                // 7 is the platform type value; onActivityResult attaches the same value to
                // forwarded results.
                intent.putExtra(PLAT_TYPE_KEY, 7);
                setResult(RESULT_CODE_LOGIN, intent);

                finishSelf();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 子页面登录成功后，将结果带上平台类型回传
        if (requestCode == 1286 && resultCode == 1287 && data != null) {
            // The child's own intent is reused, so any extras it carries reach the caller along
            // with the platform type.
            data.putExtra(PLAT_TYPE_KEY, 7);
            setResult(RESULT_CODE_LOGIN, data);

            finishSelf();
        } else {
            // Any other request code, result code or a null intent is left to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        finishSelf();
    }
    
    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils reports as repeated are dropped, so one tap cannot start two
        // logins or open a screen twice.
        if (ClickUtils.isRepeatedClick()) {
            return;
        }

        if (v.equals(backButton)) {

            finishSelf();

        } else if (v.equals(submitButton)) {

            login();

        } else if (v.equals(forgotPswButton)) {

            openForgotPsw();

        } else if (v.equals(registerButton)) {

            openRegister();

        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (v.equals(accountEditText)) {

            // Gaining focus clears the label; losing focus re-checks with errors shown and hides
            // the label only when the field has text, so blurring an empty password field shows
            // the empty-password message.
            if (hasFocus || checkAccountNotEmpty(true)) {
                clearAccountError();
            }

        } else if (v.equals(pswEditText)) {

            if (hasFocus || checkPswNotEmpty(true)) {
                clearPswError();
            }

        }
    }

    public static void startLogin(Activity from) {
        Intent intent = new Intent(from, PlatLoginActivity.class);
        // Results come back with REQUEST_CODE_LOGIN, so a caller can match it together with
        // RESULT_CODE_LOGIN in its own onActivityResult.
        SdkHelper.startActivityForResult(from, intent, REQUEST_CODE_LOGIN);
    }

    public static void launch(Activity from) {
        // Same as startLogin, using the default request code.
        startLogin(from);
    }

    public static void startLoginForResult(Activity from, int reqCode) {
        Intent intent = new Intent(from, PlatLoginActivity.class);
        // Same as startLogin but with a request code chosen by the caller.
        SdkHelper.startActivityForResult(from, intent, reqCode);
    }

    /**======================================== 信息校验 & 提示 ===========================================*/

    private void clearErrors() {
        clearAccountError();
        clearPswError();
    }

    private boolean checkInputs(boolean showError) {
        // Both checks always run, so both labels can appear together; the result is true only when
        // account and password are both non-empty.
        boolean accountInvalid = checkAccountNotEmpty(showError);
        boolean pswInvalid = checkPswNotEmpty(showError);
        if (!pswInvalid) {
            return false;
        }
        return accountInvalid;
    }

    private boolean checkAccountNotEmpty(boolean showError) {
        // TextUtils.isEmpty tests only for length zero, so an account made only of spaces passes
        // this check.
        String account = accountEditText.getText().toString();
        if (TextUtils.isEmpty(account)) {
            if (showError) {
                showAccountError(getString("ew_error_email_empty"));
            }
            return false;
        }
        return true;
    }

    private boolean checkPswNotEmpty(boolean showError) {
        final String psw = pswEditText.getText().toString();
        if (TextUtils.isEmpty(psw)) {
            if (showError) {
                showPswError(getString("ew_error_psw_empty"));
            }
            return false;
        }
        return true;
    }

    private void clearAccountError() {
        accountErrorTextView.setText("");
        hideView(accountErrorTextView, false);
    }

    private void showAccountError(String error) {
        accountErrorTextView.setText(error);
        showView(accountErrorTextView);
    }

    private void clearPswError() {
        pswErrorTextView.setText("");
        hideView(pswErrorTextView, false);
    }

    private void showPswError(String error) {
        pswErrorTextView.setText(error);
        showView(pswErrorTextView);
    }

    private void setPswVisible(EditText editText, boolean show) {
        int type;

        if (show) {
            // Checked shows the password as plain visible text, and unchecked masks it; both keep
            // the text class so input behaves the same.
            type = InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        } else {
            type = InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
        editText.setInputType(type);

        // Moves the caret to the end of the existing text so typing continues after the last
        // character once the input type has changed.
        Editable etable = editText.getText();
        Selection.setSelection(etable, etable.length());
    }

}
