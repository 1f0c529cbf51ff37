/*
 * Runs the first step of password recovery: the user enters an account, requests a verification
 * code, then submits the account and code for checking. The get-code button calls
 * EwApiClient.reportByType. On success it starts a 60-second run on the singleton
 * CountdownManager, whose prepare, tick and finish callbacks disable the button, show the
 * remaining seconds and then re-enable it. Submit calls EwApiClient.verifyAccount; on success it
 * stops the countdown, opens PlatResetPswActivity with the same account and code, and finishes.
 * The countdown listener is attached in onCreate and detached in onDestroy, and each field has an
 * inline error label driven by validation and focus changes.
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
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.CountdownManager;
import com.ew.intl.util.CountdownTimer;

/**
 * Implements TimerListener so the shared countdown can drive the get-code button, and
 * OnFocusChangeListener so each field is checked when it loses focus.
 */
public class PlatForgotPswActivity extends BaseActivity implements View.OnClickListener, CountdownTimer.TimerListener,
        View.OnFocusChangeListener {
    private ImageView backButton;
    private TextView titleTextView;
    private EditText accountEditText;
    private TextView accountErrorTextView;
    private EditText codeEditText;
    private TextView codeErrorTextView;
    /**
     * A plain TextView used as a button; its clickability, colour and text are set only by the
     * click wiring and the three countdown callbacks.
     */
    private TextView getCodeButton;

    private Button submitButton;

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

        setContentView(getLayoutID("ew_activity_plat_forget_psw"));

        restoreState(savedInstanceState);

        initViews();

        // Must run after initViews, because it writes to titleTextView and registers for countdown
        // callbacks that touch getCodeButton.
        initTitleAndCountDown();
    }

    private void restoreState(Bundle savedInstanceState) {

    }

    private void initViews() {
        // 顶部LOGO/Banner区域
        ImageView logoIv = (ImageView) getView("ew_logo_iv");
        // Feature flag 100 picks the center logo; otherwise an empty placeholder drawable is
        // shown.
        if (DataManager.getInstance().getGlobalData().getFeatureConfig().isEnabled(100)) {
            logoIv.setImageResource(getDrawableID("ew_center_logo"));
        } else {
            logoIv.setImageResource(getDrawableID("ew_empty_logo"));
        }
        // 返回按钮
        backButton = (ImageView) getView("ew_title_back");
        backButton.setOnClickListener(this);
        // 标题
        titleTextView = (TextView) getView("ew_title_bar_center_tv");
        // 输入账号编辑
        accountEditText = (EditText) getView("ew_account_et");
        accountEditText.setOnFocusChangeListener(this);
        accountErrorTextView = (TextView) getView("ew_account_error_tv");
        // 输入验证码编辑
        codeEditText = (EditText) getView("ew_code_et");
        codeEditText.setOnFocusChangeListener(this);
        codeErrorTextView = (TextView) getView("ew_code_error_tv");
        // 获取验证码按钮
        getCodeButton = (TextView) getView("ew_code_btn");
        getCodeButton.setOnClickListener(this);
        // 提交按钮
        submitButton = (Button) getView("ew_submit_btn");
        submitButton.setOnClickListener(this);

    }

    private void initTitleAndCountDown() {
        titleTextView.setText(getString("ew_plat_account_forgot_title"));

        // Attaches this activity to the singleton CountdownManager so its timer callbacks update
        // this screen's get-code button.
        registerCountDownListener();
    }

    private void requestCode() {
        // Requesting a code needs only the account, so only that field is validated; clearing
        // first removes any code error left from an earlier submit.
        clearErrors();
        if (!checkAccountNotEmpty(true)) {
            return;
        }

        showLoading();
        EwApiClient.reportByType(accountEditText.getText().toString(), 1, new Callback<Void>() {
            @Override
            public void onError(ExError exError) {
                hideLoading();
                showOneBtnErrorDialog(null, exError);
            }

            @Override
            public void onSuccess(Void aVoid) {
                hideLoading();
                // 倒计时 60 s
                startCodeCountDown();
                showToast(getString("ew_code_send_success"));
            }
        });
    }

    private void submitResetRequest() {
        // Validation runs before clearErrors so the messages it shows stay visible after a failed
        // check; once both fields pass, any leftover labels are cleared.
        if(!checkAccountAndCode(true)) {
            return;
        }
        clearErrors();

        // Read once into finals so the success callback hands the reset screen exactly the values
        // that were verified, even if the fields change while the request is pending.
        final String account = accountEditText.getText().toString();
        final String code = codeEditText.getText().toString();
        showLoading();
        EwApiClient.verifyAccount(account, code, new Callback<Void>() {
            @Override
            public void onError(ExError exError) {
                hideLoading();
                showOneBtnErrorDialog(null, exError);
            }

            @Override
            public void onSuccess(Void aVoid) {
                hideLoading();
                // The countdown is cancelled before leaving so the shared timer stops driving this
                // screen's button.
                stopCodeCountDown();
                PlatResetPswActivity.start(PlatForgotPswActivity.this, account, code);
                finishSelf();
            }
        });
    }

    private void clearErrors() {
        clearAccountError();
        clearCodeError();
    }

    /**
     * Both checks always run, so with both fields empty both labels appear at once; the result is
     * true only when account and code are both non-empty.
     */
    private boolean checkAccountAndCode(boolean showError) {
        boolean accountInvalid = checkAccountNotEmpty(showError);
        boolean codeInvalid = checkCodeNotEmpty(showError);
        if (!codeInvalid) {
            return false;
        }
        return accountInvalid;
    }

    private boolean checkCodeNotEmpty(boolean showError) {
        final String code = codeEditText.getText().toString();
        if (TextUtils.isEmpty(code)) {
            if (showError) {
                showCodeError(getString("ew_error_code_empty"));
            }
            return false;
        }
        return true;
    }

    private boolean checkAccountNotEmpty(boolean showError) {
        // TextUtils.isEmpty tests only for length zero, so text made only of spaces counts as
        // filled here.
        String account = accountEditText.getText().toString();
        if (TextUtils.isEmpty(account)) {
            if (showError) {
                showAccountError(getString("ew_error_email_empty"));
            }
            return false;
        }
        return true;
    }

    private void registerCountDownListener() {
        CountdownManager.getInstance().setListener(this);
    }

    private void startCodeCountDown() {
        // 60 is the countdown length in seconds; this activity is passed again as the listener for
        // this run.
        CountdownManager.getInstance().start(60, this);
    }

    private void stopCodeCountDown() {
        CountdownManager.getInstance().cancel();
    }

    @Override
    public void onBackPressed() {
        finishSelf();
    }

    @Override
    protected void onDestroy() {
        // Detaches from the singleton before destruction so later timer callbacks no longer reach
        // the views of a finished activity.
        CountdownManager.getInstance().setListener(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils reports as repeated are dropped, so a double tap cannot send two
        // requests.
        if (ClickUtils.isRepeatedClick()) {
            return;
        }

        if (v.equals(backButton)) {
            finishSelf();
        } else if (v.equals(getCodeButton)) {
            requestCode();
        } else if (v.equals(submitButton)) {
            submitResetRequest();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.equals(accountEditText)) {
            // Gaining focus clears the label; losing focus re-validates with errors shown and
            // clears the label only when the field is filled. For example, leaving an empty
            // account field shows the empty-field message, and leaving it with text hides it.
            if (hasFocus || checkAccountNotEmpty(true)) {
                clearAccountError();
            }
        } else if (v.equals(codeEditText)) {
            if (hasFocus || checkCodeNotEmpty(true)) {
                clearCodeError();
            }
        }
    }

    @Override
    public void onPrepare() {
        // Runs before the first tick: the button is greyed and made unclickable, and onTick keeps
        // it unclickable while showing the seconds left.
        getCodeButton.setClickable(false);
        getCodeButton.setTextColor(getColor("ew_gray_999999"));
    }

    @Override
    public void onTick(int seconds) {
        getCodeButton.setClickable(false);
        getCodeButton.setText(getString("ew_get_code_count_down_text", String.valueOf(seconds)));
    }

    @Override
    public void onFinish() {
        // Restores the main colour and the original label and makes the button clickable again
        // once the countdown ends.
        getCodeButton.setTextColor(getColor("ew_color_main"));
        getCodeButton.setText(getString("ew_get_code"));
        getCodeButton.setClickable(true);
    }

    public static void startActivity(Context from) {
        SdkHelper.startActivity(from, PlatForgotPswActivity.class);
    }

    // ------------------------------------------------------------------------------

    private void clearAccountError() {
        // Emptying the text as well as hiding the label means no stale message appears if the
        // label is shown again.
        accountErrorTextView.setText("");
        hideView(accountErrorTextView, false);
    }

    private void showAccountError(String error) {
        accountErrorTextView.setText(error);
        showView(accountErrorTextView);
    }

    private void clearCodeError() {
        codeErrorTextView.setText("");
        hideView(codeErrorTextView, false);
    }

    private void showCodeError(String error) {
        codeErrorTextView.setText(error);
        showView(codeErrorTextView);
    }

}
