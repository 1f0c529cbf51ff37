/*
 * Lets the user enter and confirm a new password for an account and code passed in at launch, then
 * sends them to the server. start puts the account and code into the intent as extras. onCreate
 * reads them back, preferring a saved-state bundle when there is one, then binds the views and
 * sets up the show/hide toggles. The fields are checked when they lose focus and again on submit,
 * and each field has its own error label. submitReset sends the MD5 digest of the password, with
 * the account and code, through EwApiClient.smsLogin and closes the page on success.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.ui.view.ImageCheckBox;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.PasswordInputUtils;
import com.ew.intl.util.Md5Utils;
import com.ew.intl.util.PasswordChecker;
public class PlatResetPswActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Extra keys shared by start and readArguments; both sides must use the same strings for the
     * values to come back.
     */
    private static final String ACCOUNT_KEY = "Account";
    private static final String CODE_KEY = "Code";

    private ImageView backBtn;
    private TextView titleTv;

    private EditText pswEdit;
    private TextView pswErrorTv;

    private EditText confirmEdit;
    private TextView confirmErrorTv;

    private ImageCheckBox showPswCheckBox, showConfirmPswCheckBox;
    private Button submitBtn;

    /**
     * Set by readArguments and only forwarded to the server in submitReset; neither value is shown
     * on screen.
     */
    private String account;
    private String code;

    public static void start(Context context, String account, String code) {
        Intent i = new Intent(context, PlatResetPswActivity.class);
        i.putExtra(ACCOUNT_KEY, account);
        i.putExtra(CODE_KEY, code);
        SdkUtils.startIntent(context, i);
    }

    @Override
    protected boolean enableEditTextHideKeyPadWhenTouchOutside() {
        return true;
    }

    @Override
    protected boolean enableNotchCompat() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bindViews, since every getView lookup resolves
        // against it.
        setContentView(getLayoutID("ew_activity_plat_reset"));
        // readArguments runs before the views are wired, so account and code are already set by
        // the time a submit click can arrive.
        readArguments(savedInstanceState);
        bindViews();
        initUi();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ACCOUNT_KEY, account);
        outState.putString(CODE_KEY, code);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped, so a double tap cannot submit twice or stack two exit
        // dialogs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.equals(backBtn)) {
            onBackPressed();
        } else if (v.equals(submitBtn)) {
            submitReset();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the page directly; only the confirm button of this dialog finishes it.
        showTwoBtnDialog(getString("ew_exit_tip"), getString("ew_sure"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishSelf();
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // the error is cleared on focus, or on focus loss when the input is valid
        if (v.equals(pswEdit)) {
            // Because of short-circuiting, gaining focus only hides the error, and
            // validatePsw(true) runs only when the field loses focus.
            if (hasFocus || validatePsw(true)) {
                hidePswError();
            }
        } else if (v.equals(confirmEdit)) {
            if (hasFocus || checkConfirmMatch(true)) {
                hideConfirmError();
            }
        }
    }

    private void showPswError(String error) {
        pswErrorTv.setText(error);
        showView(pswErrorTv);
    }

    private void hidePswError() {
        // The text is cleared as well as the view hidden, so an old message cannot reappear the
        // next time the label is shown.
        pswErrorTv.setText("");
        hideView(pswErrorTv, false);
    }

    private void showConfirmError(String error) {
        confirmErrorTv.setText(error);
        showView(confirmErrorTv);
    }

    private void hideConfirmError() {
        confirmErrorTv.setText("");
        hideView(confirmErrorTv, false);
    }

    private void clearErrors() {
        hidePswError();
        hideConfirmError();
    }

    private void readArguments(Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated, so the values come from saved
        // state instead of the intent; a key that is absent yields null.
        if (savedInstanceState != null) {
            account = savedInstanceState.getString(ACCOUNT_KEY);
            code = savedInstanceState.getString(CODE_KEY);
        } else {
            account = getIntent().getStringExtra(ACCOUNT_KEY);
            code = getIntent().getStringExtra(CODE_KEY);
        }
    }

    private void bindViews() {
        ImageView logoIv = (ImageView) getView("ew_logo_iv");
        // Page switch 100 selects the branded logo; otherwise an empty placeholder drawable is
        // set.
        if (DataManager.getInstance().getInitConfig(this).getFeatureConfig().isEnabled(100)) {
            logoIv.setImageResource(getDrawableID("ew_center_logo"));
        } else {
            logoIv.setImageResource(getDrawableID("ew_empty_logo"));
        }
        backBtn = (ImageView) getView("ew_title_back");
        backBtn.setOnClickListener(this);
        titleTv = (TextView) getView("ew_title_bar_center_tv");

        pswEdit = (EditText) getView("ew_psw_et");
        pswEdit.setOnFocusChangeListener(this);
        PasswordInputUtils.init(this, pswEdit, false);
        pswErrorTv = (TextView) getView("ew_psw_error_tv");

        confirmEdit = (EditText) getView("ew_psw_confirm_et");
        confirmEdit.setOnFocusChangeListener(this);
        PasswordInputUtils.init(this, confirmEdit, false);
        confirmErrorTv = (TextView) getView("ew_psw_confirm_error_tv");

        showPswCheckBox = (ImageCheckBox) getView("ew_show_psw_btn");
        showConfirmPswCheckBox = (ImageCheckBox) getView("ew_show_psw_confirm_btn");

        submitBtn = (Button) getView("ew_submit_btn");
        submitBtn.setOnClickListener(this);
    }

    private void initUi() {
        titleTv.setText(getString("ew_plat_account_reset_title"));

        // Both toggles start unchecked (false), so both passwords begin masked, and each toggle
        // changes only its own field.
        showPswCheckBox.init(getDrawableID("ew_psw_show"), getDrawableID("ew_psw_hide"),
                false, new ImageCheckBox.CheckChangedListener() {
                    @Override
                    public void onCheckChanged(boolean isChecked) {
                        togglePswVisible(pswEdit, isChecked);
                    }
                });
        showConfirmPswCheckBox.init(getDrawableID("ew_psw_show"), getDrawableID("ew_psw_hide"),
                false, new ImageCheckBox.CheckChangedListener() {
                    @Override
                    public void onCheckChanged(boolean isChecked) {
                        togglePswVisible(confirmEdit, isChecked);
                    }
                });

        // The page starts with both error labels empty and hidden.
        clearErrors();
    }

    private boolean checkInput(boolean showError) {
        // Both checks run before either result is used, so with showError true the errors for both
        // fields appear in one pass instead of stopping at the first. The result is true only when
        // both checks pass.
        boolean pswOk = validatePsw(showError);
        boolean confirmOk = checkConfirmMatch(showError);
        if (!confirmOk) {
            return false;
        }
        return pswOk;
    }

    private boolean validatePsw(boolean showError) {
        String psw = pswEdit.getText().toString();
        if (TextUtils.isEmpty(psw)) {
            if (showError) {
                showPswError(getString("ew_error_psw_empty"));
            }
            return false;
        }
        // The length limits are inclusive: 6 to 20 characters. A 5- or 21-character input fails
        // here before PasswordChecker's charset and pattern rules are consulted.
        if (psw.length() < 6 ||
                psw.length() > 20 ||
                !PasswordChecker.checkCharset(psw) ||
                !PasswordChecker.checkPattern(psw)) {
            showPswError(getString("ew_error_psw_format_invalid"));
            return false;
        }
        return true;
    }

    private boolean checkConfirmMatch(boolean showError) {
        String psw = pswEdit.getText().toString();
        String confirm = confirmEdit.getText().toString();
        // TextUtils.equals treats two empty strings as equal, so an empty pair passes this check
        // and is caught by validatePsw instead.
        if (!TextUtils.equals(psw, confirm)) {
            if (showError) {
                showConfirmError(getString("ew_error_psw_confirm_not_match"));
            }
            return false;
        }
        return true;
    }

    private void togglePswVisible(EditText et, boolean visible) {
        if (visible) {
            // Switching the input type turns masking on or off while the text stays in place.
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Places the cursor after the last character, so editing continues at the end after the
        // switch.
        Editable etable = et.getText();
        Selection.setSelection(etable, etable.length());
    }

    private void submitReset() {
        // Earlier errors are cleared first, so only the results of this attempt are shown.
        clearErrors();
        if (!checkInput(true)) {
            return;
        }
        String psw = pswEdit.getText().toString();

        showLoading();
        // The plain password is used only to compute this MD5 digest; the digest goes out with the
        // account and the code.
        EwApiClient.smsLogin(account, Md5Utils.md5(psw), code, new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // Loading is hidden on both the success and the error path, so the spinner cannot
                // outlive the request.
                hideLoading();
                showToast(getString("ew_reset_psw_success"));
                finishSelf();
            }

            @Override
            public void onError(ExError error) {
                hideLoading();
                // The error dialog has no title (null), and the page stays open so the user can
                // try again.
                showOneBtnErrorDialog(null,error);
            }
        });
    }
}
