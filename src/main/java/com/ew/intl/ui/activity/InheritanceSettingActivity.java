/*
 * Lets a logged-in user set an inheritance code: the page shows the user id with a copy button, a
 * tip with two highlighted tags, and two code fields. Typing only checks that both fields are
 * non-empty to enable submit. submit runs the full validateInput with dialogs, then sends the code
 * through UserManager.queryStatus. On success a dialog appears whose button dismisses it and
 * finishes the activity; on error an error dialog appears and the page stays open. The user id is
 * read from DataManager each time it is shown or copied.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ew.intl.bean.InheritanceInfo;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.logic.UserManager;
import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.PasswordChecker;
import com.ew.intl.util.ResourceUtils;
/**
 * 设置遗产处理-卡号/密码 key
 */
public class InheritanceSettingActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private static final String TAG = LogUtils.makeTag("InheritanceSettingActiv");

    private View backView;
    private TextView tipTextView;
    private TextView idTextView;
    private ImageButton copyIdButton;
    private EditText codeEditText;
    private EditText confirmEditText;
    private Button submitButton;

    @Override
    protected boolean enableNotchCompat() {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResourceUtils.getLayoutId(this, "ew_activity_inheritance_set"));
        restoreState(bundle);
        // initData writes to the views that initViews assigns, so the order of these two calls
        // matters.
        initViews();
        initData();
    }

    private void restoreState(Bundle bundle) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideNavigationBar();
        }
    }

    private void initData() {
        // The user id is formatted into the ew_id_title string instead of being shown bare.
        idTextView.setText(getString("ew_id_title", DataManager.getInstance().getUserData(this).getUserId()));

        tipTextView.setText(buildTipSpannable());

        // Sets the starting button state; with both fields empty the button begins disabled.
        updateSubmitState();
    }

    private void initViews() {
        backView = getView("ew_title_back");
        backView.setOnClickListener(this);
        ImageView logoIv = (ImageView) getView("ew_logo_iv");
        if (DataManager.getInstance().getGlobalData().getFeatureConfig().isEnabled(100)) {
            logoIv.setImageResource(getDrawableID("ew_center_logo"));
        } else {
            logoIv.setImageResource(getDrawableID("ew_empty_logo"));
        }

        tipTextView = (TextView) getView("ew_inheritance_tip");
        codeEditText = (EditText) getView("ew_code_et");
        codeEditText.addTextChangedListener(this);
        confirmEditText = (EditText) getView("ew_code_confirm_et");
        confirmEditText.addTextChangedListener(this);
        submitButton = (Button) getView("ew_submit_btn");
        submitButton.setOnClickListener(this);

        idTextView = (TextView) getView("ew_id_tv");
        copyIdButton = (ImageButton) getView("ew_id_copy_btn");
        copyIdButton.setOnClickListener(this);
    }

    /**
     * 更新提交状态
     */
    private void updateSubmitState() {
        String code = codeEditText.getText().toString();
        String confirm = confirmEditText.getText().toString();
        // Only emptiness is checked here. Length, rule and match checks happen in validateInput on
        // submit, so an enabled button does not mean the input is valid.
        boolean enabled = !TextUtils.isEmpty(code) && !TextUtils.isEmpty(confirm);
        submitButton.setEnabled(enabled);
    }


    /**
     * 构建提示整段文字
     */
    private Spannable buildTipSpannable() {
        String idTag = getString("ew_inheritance_id");
        String codeTag = getString("ew_inheritance_code");
        // Both tags are inserted into the tip format string, then found again with indexOf so they
        // can be colored.
        String tip = getString("ew_inheritance_tip", idTag, codeTag);

        int red = getColor("ew_red");

        Spannable spannable = new SpannableString(tip);
        // Each tag is colored except its first and last character. For example, a tag found at
        // index 10 with length 6 gets the span 11..15, which covers characters 11 to 14. indexOf
        // finds the first occurrence, so both tags must appear in the formatted tip.
        spannable.setSpan(new ForegroundColorSpan(red), tip.indexOf(idTag) + 1, tip.indexOf(idTag) + idTag.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(red), tip.indexOf(codeTag) + 1, tip.indexOf(codeTag) + codeTag.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    @Override
    public void onBackPressed() {
        finishSelf();
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) { // 响应事件拦截
            return;
        }
        if (view.equals(submitButton)) {
            submit();
        } else if (view.equals(backView)) {
            onBackPressed();
        } else if (view.equals(copyIdButton)) {
            // The raw user id is passed as a string, not the formatted title text, together with
            // the copy-success message.
            SdkHelper.recordLabel(this, String.valueOf(DataManager.getInstance().getUserData(this).getUserId()), getString("ew_id_copy_success"));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 跳转设置遗产处理-卡号/密码key
     * 上下文可以为任意
     */
    public static void start(Context context) {
        // Starts the page without asking for a result; the page finishes on its own after a
        // successful submit.
        SdkHelper.startActivity(context, InheritanceSettingActivity.class);
    }

    private void submit() {
        if (!validateInput(true)) {
            return;
        }
        String code = codeEditText.getText().toString();
        showLoading();
        // The success dialog's button both dismisses the dialog and finishes the activity; no
        // activity result is set.
        UserManager.queryStatus(this, code, new Callback<InheritanceInfo>() {
            @Override
            public void onError(ExError error) {
                hideLoading();
                showOneBtnErrorDialog(null, error);
            }

            @Override
            public void onSuccess(InheritanceInfo data) {
                hideLoading();
                showOneBtnDialog(getString("ew_set_inheritance_success"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishSelf();
                    }
                });
            }
        });
    }

    /**
     * 检查输入
     *
     * @param showTip 是否显示提示
     */
    private boolean validateInput(boolean showTip) {
        // The checks run in order and stop at the first failure: either field empty, code length
        // outside 6..12 inclusive, code failing a PasswordChecker rule, then code differing from
        // confirm.
        boolean valid = true;
        String code = codeEditText.getText().toString();
        String confirm = confirmEditText.getText().toString();

        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(confirm)) {
            valid = false;
            if (showTip) {
                showOneBtnDialog(getString("ew_error_inheritance_empty"));
            }
            return valid;
        }

        if (code.length() < 6 || code.length() > 12) {
            valid = false;
            if (showTip) {
                showOneBtnDialog(getString("ew_error_inheritance_invalid"));
            }
            return valid;
        }

        // Here the code must satisfy both PasswordChecker rules, not just one of them.
        if (!PasswordChecker.matchesPrimaryRule(code) || !PasswordChecker.matchesSecondaryRule(code)) {
            valid = false;
            if (showTip) {
                showOneBtnDialog(getString("ew_error_inheritance_invalid"));
            }
            return valid;
        }

        // Confirm is compared only after the code has passed every earlier check, so confirm
        // itself is never length- or rule-checked.
        if (!TextUtils.equals(code, confirm)) {
            valid = false;
            showOneBtnDialog(getString("ew_error_inheritance_different"));
            return valid;
        }

        return true;
    }
}
