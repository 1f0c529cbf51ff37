/*
 * Runs the inheritance login screen: the user enters an id and a code, and on success a result
 * goes back to the activity that started it. start or startForResult launch it with a
 * clearDataWhenFail flag. onCreate reads that flag from the saved state or the intent, and
 * onSaveInstanceState writes it back. Every text change re-runs validateInput silently to enable
 * or disable submit, and submitLogin re-runs it with dialogs before calling
 * UserManager.loginAndHandleInheritance. On success the page sets RESULT_LOGIN_SUCCESS with a
 * PlatType extra and finishes; on error it shows an error dialog and stays open.
 */
package com.ew.intl.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;

import com.ew.intl.bean.UserData;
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
import com.ew.intl.util.ScreenUtils;
/**
 * 遗产处理卡号密码登录页面 <br>
 */
public class InheritanceLoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private static final String TAG = LogUtils.makeTag("InheritanceLoginActivit");
    public static final String EXTRA_PLAT_TYPE = "PlatType";
    /**
     * The same key is used for the launch intent extra and the saved-instance bundle, so the flag
     * survives recreation of the activity.
     */
    private static final String EXTRA_CLEAR_DATA_WHEN_FAIL = "ClearDataWhenFail";  // 登录失败是否清理数据

    /**
     * 0x0500 is 1280 and 0x0501 is 1281. Callers must test for RESULT_LOGIN_SUCCESS rather than
     * RESULT_OK, because a success never sets RESULT_OK.
     */
    public static final int REQUEST_LOGIN = 0x0500;   // startActivityForResult 请求码
    public static final int RESULT_LOGIN_SUCCESS = 0x0501;   // onActivityResult 返回结果

    private View titleBackView;
    private EditText idEditText;
    private EditText codeEditText;
    private Button submitButton;

    private boolean clearDataWhenFail;
    private Guideline guideline;

    @Override
    protected boolean enableNotchCompat() {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResourceUtils.getLayoutId(this, "ew_activity_inheritance_login"));
        restoreState(bundle);
        // initViews must run before initState, because initState reads the edit texts, the submit
        // button and the guideline that initViews assigns.
        initViews();
        initState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(EXTRA_CLEAR_DATA_WHEN_FAIL, clearDataWhenFail);
        super.onSaveInstanceState(outState);
    }

    private void restoreState(Bundle bundle) {
        if (bundle != null) {
            // A saved bundle takes precedence over the intent, so after recreation the flag comes
            // from the last saved state. With no intent at all the flag defaults to false.
            this.clearDataWhenFail = bundle.getBoolean(EXTRA_CLEAR_DATA_WHEN_FAIL, false);
        } else {
            this.clearDataWhenFail = (getIntent() != null) && getIntent().getBooleanExtra(EXTRA_CLEAR_DATA_WHEN_FAIL, false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideNavigationBar();
        }
    }

    private void initState() {
        // With showTip false no dialog appears, so on first show with empty fields the button just
        // starts disabled.
        setSubmitEnabled(validateInput(false));
        adjustGuideline();
    }

    /**
     * 纵屏竖直方向百分比
     */
    private void adjustGuideline() {
        // Only portrait changes the guideline; in landscape the layout's own percent is kept.
        if (isPortrait()) {
            int screenHeight = ScreenUtils.getScreenHeight((Context) this);
            // For example, a height of 720 gives 0.35, while exactly 680 falls to the else branch
            // and gives 0.3.
            if (screenHeight > 680) { // 屏幕设备高度>680 则相对父窗口竖直方向下移至 0.35f
                guideline.setGuidelinePercent(0.35f);
                LogUtils.debug(TAG, "guideline: 0.35");
            } else {
                guideline.setGuidelinePercent(0.3f);
                LogUtils.debug(TAG, "guideline: 0.3");
            }
        }
    }

    private void initViews() {
        ImageView logoIv = (ImageView) getView("ew_logo_iv");
        // The logo drawable depends on a feature flag in the global config; when the flag is off
        // an empty logo drawable is shown instead.
        if (DataManager.getInstance().getGlobalData().getFeatureConfig().isEnabled(100)) {
            logoIv.setImageResource(getDrawableID("ew_center_logo"));
        } else {
            logoIv.setImageResource(getDrawableID("ew_empty_logo"));
        }

        titleBackView = getView("ew_title_back");
        titleBackView.setOnClickListener(this);

        idEditText = (EditText) getView("ew_id_et");
        idEditText.addTextChangedListener(this);
        codeEditText = (EditText) getView("ew_code_et");
        codeEditText.addTextChangedListener(this);
        submitButton = (Button) getView("ew_submit_btn");
        submitButton.setOnClickListener(this);

        guideline = (Guideline) getView("ew_guild_line");
    }

    private void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    /**
     * The checks run in order and stop at the first failure: id or code empty, then code length
     * outside 6..12, then a code that matches neither PasswordChecker rule. Each failure returns
     * false, and it shows a one-button dialog only when showTip is true.
     */
    private boolean validateInput(boolean showTip) {
        String id = idEditText.getText().toString();
        String code = codeEditText.getText().toString();
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(code)) {
            if (showTip) {
                showOneBtnDialog(getString("ew_error_inheritance_empty"));
            }
            return false;
        }
        // The bounds are inclusive: a 5-character code or a 13-character code fails here, before
        // the rule check runs.
        if ((code.length() < 6) || (code.length() > 12)) {
            if (showTip) {
                showOneBtnDialog(getString("ew_error_inheritance_invalid"));
            }
            return false;
        }
        // A code passes if either rule accepts it; it fails only when both rules reject it.
        if (!PasswordChecker.matchesPrimaryRule(code) && !PasswordChecker.matchesSecondaryRule(code)) {
            if (showTip) {
                showOneBtnDialog(getString("ew_error_inheritance_invalid"));
            }
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        finishSelf();
    }

    @Override
    public void onClick(View view) {
        // Clicks that ClickUtils.isFastClick flags are dropped, so a quick double tap cannot start
        // two logins.
        if (ClickUtils.isFastClick()) { // 响应事件拦截
            return;
        }
        if (view.equals(submitButton)) {
            submitLogin();
        } else if (view.equals(titleBackView)) {
            onBackPressed();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs silently on every keystroke, so typing toggles the button without popping dialogs.
        setSubmitEnabled(validateInput(false));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 遗产处理-账号登录页面
     *
     * @param activity         activity
     * @param clearDataWhenFail 登录失败是否清理数据
     */
    public static void start(Activity activity, boolean clearDataWhenFail) {
        Intent intent = new Intent(activity, InheritanceLoginActivity.class);
        intent.putExtra(EXTRA_CLEAR_DATA_WHEN_FAIL, clearDataWhenFail);
        // This always uses REQUEST_LOGIN; startForResult lets the caller choose its own request
        // code.
        SdkHelper.startActivityForResult(activity, intent, REQUEST_LOGIN);
    }

    /**
     * 遗产处理-账号登录页面
     */
    public static void startForResult(Activity activity, boolean clearDataWhenFail, int requestCode) {
        Intent intent = new Intent(activity, InheritanceLoginActivity.class);
        intent.putExtra(EXTRA_CLEAR_DATA_WHEN_FAIL, clearDataWhenFail);
        SdkHelper.startActivityForResult(activity, intent, requestCode);
    }

    /**
     * 遗产处理-提交登录
     */
    private void submitLogin() {
        // Validates again with showTip true so that a failing submit explains itself in a dialog.
        if (!validateInput(true)) {
            return;
        }
        String id = idEditText.getText().toString();
        String code = codeEditText.getText().toString();

        // The loading indicator stays up until one of the two callbacks hides it.
        showLoading();
        // clearDataWhenFail is forwarded so that the login logic decides whether to clear data
        // when the login fails.
        UserManager.loginAndHandleInheritance(this, id, code, "", clearDataWhenFail, new Callback<UserData>() {
            @Override
            public void onError(ExError error) {
                hideLoading();
                showOneBtnErrorDialog(null, error);
            }

            @Override
            public void onSuccess(UserData data) {
                hideLoading();
                onLoginSuccess(data);
            }
        });
    }

    private void onLoginSuccess(UserData data) {
        Intent intent = new Intent();
        // The caller reads the plat type from EXTRA_PLAT_TYPE, and this page always reports the
        // fixed value 8.
        intent.putExtra(EXTRA_PLAT_TYPE, 8);
        setResult(RESULT_LOGIN_SUCCESS, intent);
        finishSelf();
    }
}
