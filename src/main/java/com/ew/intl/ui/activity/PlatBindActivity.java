/*
 * Binds a platform account: the user enters an account and a password, agrees to the privacy
 * policy and terms of use, and submits. submit clears the inline errors and runs validateInputs
 * with tips. It then calls EwApiClient.platLogin with the password passed through
 * Md5Utils.encrypt. On success the returned PlatUserData goes under EXTRA_PLAT_USER_INFO, the
 * result is set to RESULT_BIND and the activity finishes. On error a dialog is shown, using a
 * generic message when the server message is empty. Field errors appear in text views under each
 * input and are rechecked whenever a field loses focus.
 */
package com.ew.intl.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import com.ew.intl.util.PasswordInputUtils;

public class PlatBindActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {


    /**
     * 0x0502 is 1282, so RESULT_BIND is 1283. These codes sit right after the inheritance login
     * codes 1280 and 1281.
     */
    public static final int REQUEST_BIND = 0x0502;
    public static final int RESULT_BIND = REQUEST_BIND + 1;
    /**
     * The caller reads the bound account's PlatUserData from the result intent under this key.
     */
    public static final String EXTRA_PLAT_USER_INFO = "PlatUserInfo";


    private ImageView backView;
    private TextView titleTextView;

    private EditText accountEditText;
    private TextView accountErrorTextView;
    private EditText pswEditText;
    private TextView pswErrorTextView;
    private ImageCheckBox uaCheckBox;
    private ImageCheckBox showPswCheckBox;
    private TextView uaTextView;
    private Button submitButton;
    private TextView forgotTextView;


    @Override
    protected boolean enableNotchCompat() {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutID("ew_activity_plat_bind"));
        restoreState(bundle);
        initViews();
        // setupTitleAndToggles uses the views assigned in initViews, so it must run after it.
        setupTitleAndToggles();
    }


    private void restoreState(Bundle bundle) {
    }

    private void initViews() {
        ImageView logoIv = (ImageView) getView("ew_logo_iv");
        if (DataManager.getInstance().getGlobalData().getFeatureConfig().isEnabled(100)) {
            logoIv.setImageResource(getDrawableID("ew_center_logo"));
        } else {
            logoIv.setImageResource(getDrawableID("ew_empty_logo"));
        }

        backView = (ImageView) getView("ew_title_back");
        backView.setOnClickListener(this);
        titleTextView = (TextView) getView("ew_title_bar_center_tv");

        accountEditText = (EditText) getView("ew_account_et");
        accountEditText.setOnFocusChangeListener(this);
        accountErrorTextView = (TextView) getView("ew_account_error_tv");
        pswEditText = (EditText) getView("ew_psw_et");
        pswEditText.setOnFocusChangeListener(this);
        PasswordInputUtils.resetInputType(this, pswEditText, false);
        pswErrorTextView = (TextView) getView("ew_psw_error_tv");
        showPswCheckBox = (ImageCheckBox) getView("ew_show_psw_btn");
        uaCheckBox = (ImageCheckBox) getView("ew_checkbox");
        uaTextView = (TextView) getView("ew_ua_tv");
        uaTextView.setOnClickListener(this);
        uaTextView.setHighlightColor(getColor("ew_translucent"));
        // LinkMovementMethod is needed for the ClickableSpans in uaTextView to receive taps. The
        // translucent highlight color keeps a tapped link from showing an opaque background.
        uaTextView.setMovementMethod(LinkMovementMethod.getInstance());

        submitButton = (Button) getView("ew_submit_btn");
        submitButton.setOnClickListener(this);
        forgotTextView = (TextView) getView("ew_forgot_btn");
        forgotTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgotTextView.setOnClickListener(this);
    }

    private void setupTitleAndToggles() {
        titleTextView.setText(getString("ew_plat_account_bind_title"));
        // The toggle starts unchecked, so the password starts hidden; each toggle calls
        // setPswVisible with the new state.
        showPswCheckBox.init(getDrawableID("ew_psw_show"), getDrawableID("ew_psw_hide"), false, new ImageCheckBox.CheckChangedListener() {
            @Override
            public void onCheckChanged(boolean checked) {
                setPswVisible(pswEditText, checked);
            }
        });
        clearErrors();
        setupUaCheckBox();
    }

    private void setupUaCheckBox() {
        int checkedDrawableID = getDrawableID("ew_checkbox_checked");
        int unCheckedDrawableID = getDrawableID("ew_checkbox_uncheck");
        // The agreement box starts unchecked and has no listener. Its state is only read when
        // checkUaChecked runs during submit.
        uaCheckBox.init(checkedDrawableID, unCheckedDrawableID, false, null);
        uaTextView.setText(buildUaSpannable());
    }

    /**
     * 构建用户协议隐私协议
     */
    private Spannable buildUaSpannable() {
        final String privacyPolicy = getString("ew_privacy_policy_btn");
        final String termOfUse = getString("ew_term_of_use_btn");
        // Both link labels are inserted into the agreement sentence and then located with indexOf
        // to place the spans.
        String content = getString("ew_read_and_agree", privacyPolicy, termOfUse);

        Spannable spannable = new SpannableString(content);
        // For example, if the policy label starts at index 15 and is 14 characters long, the
        // clickable span and the color span both cover 15..29, and the terms label is handled the
        // same way.
        int privacyIndex = content.indexOf(privacyPolicy);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens the web page with the label text as its title and the URL taken from init
                // data.
                CommonWebActivity.launch(PlatBindActivity.this, privacyPolicy,
                        DataManager.getInstance().getInitData(SdkHelper.getAppContext()).getPrivacyPolicyUrl(), false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default link underline. The ForegroundColorSpan set next gives the
                // label its color.
                ds.setUnderlineText(false);
            }
        }, privacyIndex, privacyIndex + (privacyPolicy.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getColor("ew_color_main")), privacyIndex, privacyIndex + (privacyPolicy.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        int termIndex = content.indexOf(termOfUse);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens the terms-of-use URL from init data, using the label text as the page
                // title.
                CommonWebActivity.launch(PlatBindActivity.this, termOfUse,
                        DataManager.getInstance().getInitData(SdkHelper.getAppContext()).getTermsOfUseUrl(), false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, termIndex, termIndex + (termOfUse.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getColor("ew_color_main")), termIndex, termIndex + (termOfUse.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private void clearErrors() {
        resetAccountError();
        resetPswError();
    }

    private void setPswVisible(EditText pswEdt, boolean visible) {
        if (visible) {
            // Switching between the visible-password and password variations shows or hides the
            // characters.
            pswEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            pswEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        Editable pswEditable = pswEdt.getText();
        // Moves the cursor back to the end after the input type changes; for example, an
        // 8-character password gets selection 8.
        Selection.setSelection(pswEditable, pswEditable.length());
    }

    @Override
    protected boolean enableEditTextHideKeyPadWhenTouchOutside() {
        return true;
    }

    @Override
    public void onBackPressed() {
        finishSelf();
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isFastClick flags are dropped, which prevents duplicate submits
        // or page launches.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.equals(backView)) {
            onBackPressed();
        } else if (v.equals(submitButton)) {
            submit();
        } else if (v.equals(forgotTextView)) {
            gotoForgotPsw();
        } else if (v.equals(uaTextView)) {
            // A tap on the agreement text flips the checkbox, so the user does not have to hit the
            // small box itself.
            uaCheckBox.setChecked(!uaCheckBox.isChecked());
        }
    }

    private void gotoForgotPsw() {
        // Inline errors are cleared before leaving, so returning from the forgot-password page
        // shows a clean form.
        clearErrors();
        PlatForgotPswActivity.startActivity(this);
    }

    private void submit() {
        // Clearing first means only the failures from this attempt are shown.
        clearErrors();
        if (!validateInputs(true)) {
            return;
        }

        String account = accountEditText.getText().toString();
        String psw = pswEditText.getText().toString();
        showLoading();
        // The loading indicator stays up until one of the callbacks hides it.
        EwApiClient.platLogin(account, Md5Utils.encrypt(psw), new Callback<PlatUserData>() {
            @Override
            public void onError(ExError error) {
                hideLoading();
                // An empty server message is replaced with the generic connect-failure text, so
                // the dialog never shows a blank message.
                error.setMsg(TextUtils.isEmpty(error.getMsg()) ? getString("ew_connect_with_plat_fail_title") : error.getMsg());
                showOneBtnErrorDialog(null, error);
            }

            @Override
            public void onSuccess(PlatUserData data) {
                hideLoading();
                Intent data2 = new Intent();
                data2.putExtra(EXTRA_PLAT_USER_INFO, data);
                // The caller must match RESULT_BIND rather than RESULT_OK to pick up the bound
                // account.
                setResult(RESULT_BIND, data2);
                finishSelf();

            }
        });
    }

    //region validate

    /**
     * 检查账号密码
     *
     * @param showTip 是否显示tip
     * @return true 检查通过
     */
    private boolean validateInputs(boolean showTip) {
        boolean ok;
        // Both fields are validated before the results are combined, so both error labels can
        // appear at once. Because of &&, the agreement check and its toast run only when both
        // fields pass.
        boolean passedAccount = validateAccount(showTip);
        boolean passedPsw = validatePsw(showTip);
        ok = passedAccount && passedPsw && checkUaChecked(showTip);
        return ok;
    }

    /**
     * 检查邮箱
     *
     * @param showTip 是否显示提示
     * @return true 检查通过
     */
    private boolean validateAccount(boolean showTip) {
        String account = accountEditText.getText().toString();
        if (TextUtils.isEmpty(account)) {
            if (showTip) {
                showAccountError(getString("ew_error_email_empty"));
            }
            return false;
        }
        return true;
    }

    /**
     * 检查密码
     *
     * @param showTip 是否显示提示
     * @return true 检查通过
     */
    private boolean validatePsw(boolean showTip) {
        String psw = pswEditText.getText().toString();
        if (TextUtils.isEmpty(psw)) {
            if (showTip) {
                showPswError(getString("ew_error_psw_empty"));
            }
            return false;
        }
        return true;
    }

    private boolean checkUaChecked(boolean showTip) {
        if (!uaCheckBox.isChecked()) {
            if (showTip) {
                String privacyPolicy = getString("ew_privacy_policy_btn");
                String termOfUse = getString("ew_term_of_use_btn");
                // The toast names both documents, using the same labels that appear in the
                // agreement text.
                String content = getString("ew_plat_ua_uncheck_tip", privacyPolicy, termOfUse);
                showToast(content);
            }
            return false;
        }
        return true;
    }

    /**
     * Puts the message in the label under the account field and makes the label visible.
     */
    private void showAccountError(String error) {
        accountErrorTextView.setText(error);
        showView(accountErrorTextView);
    }

    private void resetAccountError() {
        // Empties the label text before hiding it, so stale text never reappears when the label is
        // shown again.
        accountErrorTextView.setText("");
        hideView(accountErrorTextView, false);
    }

    private void showPswError(String error) {
        pswErrorTextView.setText(error);
        showView(pswErrorTextView);
    }

    private void resetPswError() {
        pswErrorTextView.setText("");
        hideView(pswErrorTextView, false);
    }

    //endregion


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus clears the field's error. Losing focus validates with tips: a valid field
        // is cleared, while an empty one shows its error, which stays until the field is refocused
        // or submit clears it.
        if (v.equals(accountEditText)) {   // 框失焦检查
            if (hasFocus || validateAccount(true)) {
                resetAccountError();
            }
        } else if (v.equals(pswEditText)) {
            // The password field follows the same rule: focus clears its error, and blur shows the
            // error only when the field is empty.
            if (hasFocus || validatePsw(true)) {
                resetPswError();
            }
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PlatBindActivity.class);
        // Launches with REQUEST_BIND; the caller checks for RESULT_BIND and EXTRA_PLAT_USER_INFO
        // in onActivityResult.
        SdkHelper.startActivityForResult(activity, intent, REQUEST_BIND);
    }
}
