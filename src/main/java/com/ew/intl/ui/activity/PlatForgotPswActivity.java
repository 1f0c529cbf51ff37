/*
 * Lets a user recover a platform account password: they enter an account, request a verification
 * code, then submit that code. Focus changes and each button press check the fields and show or
 * clear an inline error under each one. A successful code request starts a 60-second countdown on
 * the shared CountdownManager, which calls back into this activity to lock the get-code button and
 * show the remaining seconds. A successful code check stops the countdown, opens
 * PlatResetPswActivity with the account and code, and closes this screen.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.CountdownTimer;
import com.ew.intl.util.CountdownManager;
/**
 * 平台账号找回密码界面
 */
public class PlatForgotPswActivity extends BaseActivity implements View.OnClickListener, CountdownTimer.CountdownListener, View.OnFocusChangeListener {

    /**
     * Views are looked up by resource name in initViews and used by every handler, so initViews
     * must run before any listener can fire.
     */
    private ImageView backButton;
    private TextView titleView;
    private EditText accountEdit;
    private TextView accountErrorView;
    private EditText codeEdit;
    private TextView codeErrorView;
    private TextView getCodeButton;
    private Button submitButton;

    @Override
    protected boolean enableEditTextHideKeyPadWhenTouchOutside() {
        return true;
    }

    @Override
    protected boolean enableNotchCompat() {
        return false;
    }

    @Override
    public void onBackPressed() {
        finishSelf();
    }

    @Override
    protected void onDestroy() {
        // The CountdownManager is a shared instance, so the listener set in registerCountDown is
        // removed here; later ticks then no longer reach this activity's views.
        CountdownManager.getInstance().setListener(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // ClickUtils.isFastClick drops rapid repeat taps, so one burst of taps cannot send two
        // code requests or two submissions.
        if (ClickUtils.isFastClick())
            return;
        if (v.equals(backButton)) {
            finishSelf();
        } else if (v.equals(getCodeButton)) {
            sendVerificationCode();
        } else if (v.equals(submitButton)) {
            submitCode();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutID("ew_activity_plat_forget_psw"));
        initData(bundle);
        initViews();
        setupTitle();
    }

    /**
     * Gaining focus always clears the field's error. Losing focus validates with showTip true: a
     * filled field clears its error, and an empty one keeps the error message that validateAccount
     * or validateCode has just set.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.equals(accountEdit)) {
            if (hasFocus || validateAccount(true)) {
                clearAccountError();
            }
        } else if (v.equals(codeEdit)) {
            if (hasFocus || validateCode(true)) {
                clearCodeError();
            }
        }
    }

    private void clearErrors() {
        clearAccountError();
        clearCodeError();
    }

    private void clearAccountError() {
        accountErrorView.setText("");
        hideView(accountErrorView, false);
    }

    private void clearCodeError() {
        codeErrorView.setText("");
        hideView(codeErrorView, false);
    }

    private void setupTitle() {
        titleView.setText(getString("ew_plat_account_forgot_title"));
        // The listener is registered during onCreate, before any countdown can be started from
        // this screen, so start and tick callbacks land here.
        registerCountDown();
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

        codeEdit = (EditText) getView("ew_code_et");
        codeEdit.setOnFocusChangeListener(this);
        codeErrorView = (TextView) getView("ew_code_error_tv");

        getCodeButton = (TextView) getView("ew_code_btn");
        getCodeButton.setOnClickListener(this);

        submitButton = (Button) getView("ew_submit_btn");
        submitButton.setOnClickListener(this);
    }

    private void initData(Bundle bundle) {

    }

    /**
     * Only the account is needed to request a code, so only the account is checked, and any
     * earlier code error is cleared first.
     */
    private void sendVerificationCode() {
        clearErrors();
        if (!validateAccount(true))
            return;

        showLoading();
        final String account = accountEdit.getText().toString();
        // The countdown starts only in onSuccess, so a failed request leaves the button usable for
        // an immediate retry.
        EwApiClient.reportByType(account, 1, new Callback<Void>() {
            @Override
            public void onError(ExError e) {
                hideLoading();
                showOneBtnErrorDialog(null, e);
            }

            @Override
            public void onSuccess(Void aVoid) {
                hideLoading();
                startCountDown();
                showToast(getString("ew_code_send_success"));
            }
        });
    }

    /**
     * Errors are cleared only after both fields pass; on failure the messages set by validateForm
     * stay visible.
     */
    private void submitCode() {
        if (!validateForm(true))
            return;

        clearErrors();
        final String account = accountEdit.getText().toString();
        final String code = codeEdit.getText().toString();

        showLoading();
        EwApiClient.verifyAccount(account, code, new Callback<Void>() {
            @Override
            public void onError(ExError e) {
                hideLoading();
                showOneBtnErrorDialog(null, e);
            }

            @Override
            public void onSuccess(Void aVoid) {
                hideLoading();
                // The countdown is cancelled before this screen finishes, so the shared manager
                // stops driving this activity's button.
                stopCountDown();
                PlatResetPswActivity.start(PlatForgotPswActivity.this, account, code);
                finishSelf();
            }
        });
    }

    private void registerCountDown() {
        CountdownManager.getInstance().setListener(this);
    }

    private void startCountDown() {
        CountdownManager.getInstance().start(60, this);
    }

    private void stopCountDown() {
        CountdownManager.getInstance().cancel();
    }

    @Override
    public void onCountDownStarted() {
        // From here until onCountDownFinished the button cannot send a second request.
        getCodeButton.setClickable(false);
        getCodeButton.setTextColor(getColor("ew_gray_999999"));
    }

    @Override
    public void onCountDownFinished() {
        getCodeButton.setTextColor(getColor("ew_color_main"));
        getCodeButton.setText(getString("ew_get_code"));
        getCodeButton.setClickable(true);
    }

    @Override
    public void onCountDownTick(int current) {
        // Clickable is set to false again on each tick. With current 42, the countdown string is
        // formatted with the text "42".
        getCodeButton.setClickable(false);
        getCodeButton.setText(getString("ew_get_code_count_down_text", new Object[]{String.valueOf(current)}));
    }

    private void showAccountError(String errorMsg) {
        accountErrorView.setText(errorMsg);
        showView(accountErrorView);
    }

    private void showCodeError(String errorMsg) {
        codeErrorView.setText(errorMsg);
        showView(codeErrorView);
    }

    /**
     * With showTip false this only reports emptiness and leaves the error view untouched; only
     * emptiness is checked, and the message shown is the email-empty string.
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

    private boolean validateCode(boolean showTip) {
        String codeStr = codeEdit.getText().toString();
        if (TextUtils.isEmpty(codeStr)) {
            if (showTip) {
                showCodeError(getString("ew_error_code_empty"));
            }
            return false;
        }
        return true;
    }

    /**
     * Both checks run before the results are combined. A short-circuit && would skip validateCode
     * whenever the account was empty.
     */
    private boolean validateForm(boolean showTip) {
        // 两项都校验，以便同时显示所有错误提示
        boolean accountValid = validateAccount(showTip);
        boolean codeValid = validateCode(showTip);
        return accountValid && codeValid;
    }

    public static void launch(Context context) {
        SdkUtils.startActivity(context, PlatForgotPswActivity.class);
    }
}
