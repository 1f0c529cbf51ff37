/*
 * Runs the platform account registration screen: it collects an email, a verification code, a
 * password typed twice and a ticked agreement, then submits them and hands the resulting
 * PlatUserData back to whoever opened it. onCreate takes the fromBind flags from the launch intent
 * or from saved state, looks up the views, then wires the toggles, error labels, countdown
 * listener and agreement text. The code button goes through sendVerifyCode, and the shared
 * CountdownManager then drives onPrepare, onTick and onFinish to lock and relabel that button. The
 * submit button goes through register and checkAllInputs to EwApiClient.loginWithVcode. Back,
 * success and a forwarded child result all close through finishWithResult, which sets the result
 * and, when fromBind is set, also passes the user or null to PlatBind.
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
import com.ew.intl.logic.bind.PlatBind;
import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.ui.view.ImageCheckBox;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.CountdownManager;
import com.ew.intl.util.CountdownTimer;
import com.ew.intl.util.Md5Utils;
import com.ew.intl.util.PasswordChecker;
import com.ew.intl.util.PasswordInputUtils;

/**
 * 平台用户注册界面
 */
public class PlatRegisterActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, CountdownTimer.TimerListener {

    /**
     * 平台注册请求码
     */
    public static final int REQUEST_CODE_REGISTER = 0x506;

    /**
     * 平台注册返回码
     */
    public static final int RESULT_CODE_REGISTER = 0x507;

    /**
     * 平台用户信息参数键
     */
    public static final String EXTRA_PLAT_USER_INFO = "PlatUserInfo";

    /**
     * 标题栏返回按钮
     */
    private ImageView backBtn;

    /**
     * 标题栏居中标题
     */
    private TextView titleTv;

    /**
     * 邮箱输入框
     */
    private EditText accountEt;

    /**
     * 邮箱下面的错误提示
     */
    private TextView accountErrorTv;

    /**
     * 验证码输入框
     */
    private EditText codeEt;

    /**
     * 验证码下面的错误提示
     */
    private TextView codeErrorTv;

    /**
     * 获取验证码按钮
     */
    private TextView getCodeBtn;

    /**
     * 密码输入框
     */
    private EditText pswEt;

    /**
     * 密码输入框下面的错误提示
     */
    private TextView pswErrorTv;

    /**
     * 密码确认框
     */
    private EditText pswConfirmEt;

    /**
     * 密码确认框下面的错误提示
     */
    private TextView pswConfirmErrorTv;

    /**
     * 用户协议
     */
    private TextView uaTv;

    /**
     * 注册按钮
     */
    private Button submitBtn;

    /**
     * 已有账号跳转登录按钮
     */
    private TextView goToLoginBtn;

    /**
     * 协议勾选
     */
    private ImageCheckBox agreeCheckBox;

    /**
     * 显示，隐藏密码开关
     */
    private ImageCheckBox showPswCheckBox;

    /**
     * 显示，隐藏密码确认开关
     */
    private ImageCheckBox showPswConfirmCheckBox;

    /**
     * 是否来自绑定界面
     */
    private boolean fromBind;

    /**
     * 是否使用绑定结果回调
     */
    private boolean useBindCallback;

    /**
     * One key serves as the intent extra in start2 and as the saved-state key in
     * onSaveInstanceState, so readArguments can read either source under the same name.
     */
    private static final String FROM_BIND_KEY = "FromBind";

    private static final String USE_BIND_CALLBACK_KEY = "UseBindCallback";

    /**
     * 显示邮箱错误提示
     * @param msg
     */
    private void showAccountError(String msg) {
        // The text is set before the view is shown, so the label never appears with the previous
        // message; the hide helpers below clear the text for the same reason.
        accountErrorTv.setText(msg);
        showView(accountErrorTv);
    }

    /**
     * 隐藏邮箱错误提示
     */
    private void hideAccountError() {
        accountErrorTv.setText("");
        hideView(accountErrorTv, false);
    }

    /**
     * 显示验证码错误提示
     * @param msg 错误信息
     */
    private void showCodeError(String msg) {
        codeErrorTv.setText(msg);
        showView(codeErrorTv);
    }

    /**
     * 隐藏验证码错误提示
     */
    private void hideCodeError() {
        codeErrorTv.setText("");
        hideView(codeErrorTv, false);
    }

    /**
     * 显示密码错误提示
     * @param msg 错误信息
     */
    private void showPswError(String msg) {
        pswErrorTv.setText(msg);
        showView(pswErrorTv);
    }

    /**
     * 隐藏密码错误提示
     */
    private void hidePswError() {
        pswErrorTv.setText("");
        hideView(pswErrorTv, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after this layout is set; readArguments, initViews and
        // initViewsAndListeners must then run in that order, because the listeners in the last
        // step use fields filled in by initViews.
        setContentView(getLayoutID("ew_activity_plat_register"));
        // 参数
        readArguments(savedInstanceState);
        // 初始化控件
        initViews();
        // 初始化控件状态及事件监听
        initViewsAndListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // logo
        ImageView logoIv = (ImageView) getView("ew_logo_iv");
        if (DataManager.getInstance().getGlobalData().getModuleConfig().isEnabled(100)) {
            logoIv.setImageResource(getDrawableID("ew_center_logo"));
        } else {
            logoIv.setImageResource(getDrawableID("ew_empty_logo"));
        }
        // 返回按钮
        backBtn = (ImageView) getView("ew_title_back");
        backBtn.setOnClickListener(this);
        // 标题
        titleTv = (TextView) getView("ew_title_bar_center_tv");
        // 邮箱输入框
        accountEt = (EditText) getView("ew_account_et");
        accountEt.setOnFocusChangeListener(this);
        accountErrorTv = (TextView) getView("ew_account_error_tv");
        // 验证码输入框
        codeEt = (EditText) getView("ew_code_et");
        codeEt.setOnFocusChangeListener(this);
        codeErrorTv = (TextView) getView("ew_code_error_tv");
        // 获取验证码按钮
        getCodeBtn = (TextView) getView("ew_code_btn");
        getCodeBtn.setOnClickListener(this);
        getCodeBtn.setOnFocusChangeListener(this);
        codeErrorTv = (TextView) getView("ew_code_error_tv");
        // 密码输入框
        pswEt = (EditText) getView("ew_psw_et");
        pswEt.setOnFocusChangeListener(this);
        PasswordInputUtils.resetInputType(this, pswEt, false);
        pswErrorTv = (TextView) getView("ew_psw_error_tv");
        // 密码确认输入框
        pswConfirmEt = (EditText) getView("ew_psw_confirm_et");
        pswConfirmEt.setOnFocusChangeListener(this);
        PasswordInputUtils.resetInputType(this, pswConfirmEt, false);
        pswConfirmErrorTv = (TextView) getView("ew_psw_confirm_error_tv");
        // 密码显示隐藏开关
        showPswCheckBox = (ImageCheckBox) getView("ew_show_psw_btn");
        showPswConfirmCheckBox = (ImageCheckBox) getView("ew_show_psw_confirm_btn");
        // 用户协议
        agreeCheckBox = (ImageCheckBox) getView("ew_checkbox");
        uaTv = (TextView) getView("ew_ua_tv");
        // 用户协议点击事件
        uaTv.setOnClickListener(this);
        // 用户协议文字部分要支持高亮
        uaTv.setHighlightColor(getColor("ew_translucent"));
        // LinkMovementMethod is what lets the ClickableSpans built in buildAgreementText receive
        // taps; without it the coloured labels would show but do nothing.
        uaTv.setMovementMethod(LinkMovementMethod.getInstance());
        // 注册按钮
        submitBtn = (Button) getView("ew_submit_btn");
        submitBtn.setOnClickListener(this);
        // 跳转登录按钮
        goToLoginBtn = (TextView) getView("ew_go_to_login_btn");
        goToLoginBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        goToLoginBtn.setOnClickListener(this);
    }

    /**
     * 初始化控件和事件监听
     */
    private void initViewsAndListeners() {
        // 标题
        titleTv.setText(getString("ew_plat_account_register_title"));
        // 密码显示隐藏开关点击监听
        showPswCheckBox.init(getDrawableID("ew_psw_show"), getDrawableID("ew_psw_hide"), false, new ImageCheckBox.CheckChangedListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                // Checked means the password is shown. Both switches start unchecked (the false
                // argument), and each one toggles only its own field.
                togglePswVisible(pswEt, isChecked);
            }
        });
        showPswConfirmCheckBox.init(getDrawableID("ew_psw_show"), getDrawableID("ew_psw_hide"), false, new ImageCheckBox.CheckChangedListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                togglePswVisible(pswConfirmEt, isChecked);
            }
        });
        // 隐藏所有错误提示
        hideAllErrors();
        // 添加倒计时监听
        addCountDownListener();
        // 协议勾选状态
        initCheckBoxAndAgreement();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the two flags are saved; the typed field contents rely on the views' own state
        // saving.
        outState.putSerializable(FROM_BIND_KEY, fromBind);
        outState.putSerializable(USE_BIND_CALLBACK_KEY, useBindCallback);

        super.onSaveInstanceState(outState);
    }

    /**
     * 检查邮箱
     * @param showTip 是否要显示错误提示
     * @return 是否完成检查
     */
    private boolean checkAccount(boolean showTip) {
        String account = accountEt.getText().toString();
        // Only emptiness is checked, so any non-empty text such as "abc" passes this step.
        if (TextUtils.isEmpty(account)) {
            if (showTip) {
                showAccountError(getString("ew_error_email_empty"));
            }
            return false;
        }
        return true;
    }

    /**
     * 检查验证码
     * @param showTip 是够要产生错误提示
     * @return 是否完成检查
     */
    private boolean checkCode(boolean showTip) {
        String code = codeEt.getText().toString();
        if (TextUtils.isEmpty(code)) {
            if (showTip) {
                showCodeError(getString("ew_error_code_empty"));
            }
            return false;
        }
        return true;
    }

    /**
     * 检查密码
     * @param showTip 是否产生提示（仅对空密码生效，格式错误时总会提示）
     * @return 是否完成检查
     */
    private boolean checkPassword(boolean showTip) {
        String psw = pswEt.getText().toString();
        if (TextUtils.isEmpty(psw)) {
            if (showTip) {
                showPswError(getString("ew_error_psw_empty"));
            }
            return false;
        }
        // 密码长度应在6-20位之间
        if (psw.length() < 6 || psw.length() > 20 || !PasswordChecker.isAllowedChars(psw) || !PasswordChecker.isStrongEnough(psw)) {
            // This format error is shown even when showTip is false. For example, a 5-character
            // password fails the length test, a 21-character one also fails, and a 20-character
            // one goes on to the character and strength checks.
            showPswError(getString("ew_error_psw_format_invalid"));
            return false;
        }
        return true;
    }

    /**
     * 隐藏密码确认错误提示
     */
    private void hidePswConfirmError() {
        pswConfirmErrorTv.setText("");
        hideView(pswConfirmErrorTv, false);
    }

    /**
     * 显示密码确认错误提示
     * @param msg 错误提示信息
     */
    private void showPswConfirmError(String msg) {
        pswConfirmErrorTv.setText(msg);
        showView(pswConfirmErrorTv);
    }

    /**
     * 检查密码和密码确认是否一致
     * @return 是否一致
     */
    private boolean checkPswConfirm(boolean showTip) {
        String psw = pswEt.getText().toString();
        String confirmPsw = pswConfirmEt.getText().toString();
        // Two empty fields count as matching. In that case registration is still blocked, because
        // checkPassword reports the empty password.
        if (!TextUtils.equals(psw, confirmPsw)) {
            if (showTip) {
                showPswConfirmError(getString("ew_error_psw_confirm_not_match"));
            }
            return false;
        }
        return true;
    }

    /**
     * 检查协议同意状态
     *
     * @return 检查的结果
     */
    private boolean checkAgreement(boolean showTip) {

        if (!agreeCheckBox.isChecked()) {
            if (showTip) {
                // The agreement error is a toast, not an inline label, and both document labels
                // are filled into its message.
                String tip = getString("ew_plat_ua_uncheck_tip", getString("ew_privacy_policy_btn"), getString("ew_term_of_use_btn"));
                showToast(tip);
            }
            return false;
        }
        return true;
    }

    /**
     * 检查输入是否完整
     * @return 是否已经填写完整
     */
    private boolean checkAllInputs(boolean showTip) {
        // Each field check runs even after an earlier one fails, so one tap on submit shows every
        // field error at once instead of only the first.
        boolean isOk = true;
        if (!checkAccount(showTip)) {
            isOk = false;
        }
        if (!checkCode(showTip)) {
            isOk = false;
        }
        if (!checkPassword(showTip)) {
            isOk = false;
        }
        if (!checkPswConfirm(showTip)) {
            isOk = false;
        }
        // Because && stops early, the agreement check and its toast happen only when all four
        // field checks have passed.
        return isOk && checkAgreement(showTip);
    }

    /**
     * 参数
     * @param bundle
     */
    private void readArguments(Bundle bundle) {
        // A null bundle means a fresh launch, so the flags come from the intent with false as the
        // default. Otherwise the values saved by onSaveInstanceState are restored.
        if (bundle == null) {
            Intent intent = getIntent();
            fromBind = intent.getBooleanExtra(FROM_BIND_KEY, false);
            useBindCallback = intent.getBooleanExtra(USE_BIND_CALLBACK_KEY, false);
        } else {
            fromBind = bundle.getBoolean(FROM_BIND_KEY);
            useBindCallback = bundle.getBoolean(USE_BIND_CALLBACK_KEY);

        }
    }

    /**
     * 开关显示隐藏密码
     * @param et 密码输入框
     * @param isVisible 是否显示
     */
    private void togglePswVisible(EditText et, boolean isVisible) {
        if (isVisible) {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            et.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        Editable editable = et.getText();
        // Changing the input type can move the cursor, so it is put back after the last character;
        // for an 8-character password the selection becomes 8.
        Selection.setSelection(editable, editable.length());
    }

    /**
     * 请求验证码
     */
    private void sendVerifyCode() {
        // 检查邮箱是否已填写
        if (!checkAccount(true)) {
            return;
        }
        // The email is read again after checkAccount, so the request always uses the text that
        // just passed the check.
        String account = accountEt.getText().toString();
        showLoading();
        // The button is not locked until the request succeeds; on an error the dialog is shown and
        // the button stays usable for another try.
        EwApiClient.reportByType(account, 0, new Callback<Void>() {
            @Override
            public void onError(ExError e) {
                hideLoading();
                showOneBtnErrorDialog(null, e);
            }

            @Override
            public void onSuccess(Void data) {
                hideLoading();
                // 倒计时按钮激活
                startCountDown();
                // 提示
                showToast(getString("ew_code_send_success"));
            }
        });
    }

    /**
     * 跳转登录
     */
    private void goToLogin() {
        hideAllErrors();
        if (fromBind) {
            // In the bind flow the bind screen is opened on top, and this screen stays open
            // without setting a result; otherwise the screen closes with no data.
            PlatBindActivity.start(this);
        } else {
            finishWithResult(null);
        }
    }

    /**
     * 注册操作
     */
    private void register() {
        hideAllErrors();
        // Errors are cleared first so that only the problems found by this attempt stay visible.
        if (!checkAllInputs(true)) {
            return;
        }
        String account = accountEt.getText().toString();
        String psw = pswEt.getText().toString();
        String code = codeEt.getText().toString();
        showLoading();
        // The password is sent through Md5Utils.encodePassword, never as typed. The code is
        // sent as typed.
        EwApiClient.loginWithVcode(account, Md5Utils.encodePassword(psw), code, new Callback<PlatUserData>() {
            @Override
            public void onError(ExError e) {
                hideLoading();
                showOneBtnErrorDialog(null, e);
            }

            @Override
            public void onSuccess(PlatUserData data) {
                hideLoading();
                stopCountDown();
                showToast(getString("ew_plat_register_success"));
                finishWithResult(data);
            }
        });
    }

    /**
     * 关闭界面并返回数据
     * @param data
     */
    private void finishWithResult(PlatUserData data) {
        if (data != null) {
            // 非空
            Intent intent = new Intent();
            intent.putExtra(EXTRA_PLAT_USER_INFO, data);
            // The result intent carries the user under EXTRA_PLAT_USER_INFO with
            // RESULT_CODE_REGISTER. When data is null, setResult is not called here, so the caller
            // gets whatever result was set earlier.
            setResult(RESULT_CODE_REGISTER, intent);
            // 来自绑定界面时回调结果
            if (fromBind) {
                // This is the only place where PlatBind receives a registered user. It runs only
                // when the screen was opened from the bind flow, and it is in addition to the
                // activity result.
                PlatBind.getInstance().bindPlatUser(data);
            }
        } else if (fromBind) {
            // 空的，来自绑定界面时回调空结果
            PlatBind.getInstance().bindPlatUser(null);
        }
        // 关闭界面
        finishSelf();
    }

    /**
     * 隐藏全部错误提示
     */
    private void hideAllErrors() {
        hideAccountError();
        hideCodeError();
        hidePswError();
        hidePswConfirmError();
    }

    /**
     * 初始化协议勾选框
     */
    private void initCheckBoxAndAgreement() {

        // The agreement box starts unticked and has no change listener. Its state is read only
        // when submit is tapped, and tapping the agreement text flips it through onClick.
        agreeCheckBox.init(
                getDrawableID("ew_checkbox_checked"),
                getDrawableID("ew_checkbox_uncheck"),
                false,null);

        Spannable agreement = buildAgreementText();
        uaTv.setText(agreement);
    }

    /**
     * 构建协议文本
     *
     * @return 协议文本信息
     */
    private Spannable buildAgreementText() {
        String privacyPolicy = getString("ew_privacy_policy_btn");
        String termOfUse = getString("ew_term_of_use_btn");

        // The formatted sentence must contain both labels exactly as written. indexOf finds their
        // positions, and a label that is missing would give -1 and an invalid span range.
        String agreementText = getString("ew_read_and_agree", privacyPolicy, termOfUse);

        Spannable spanText = new SpannableString(agreementText);

        // Only the first occurrence is linked. For example, in "Read A and B" label A is found at
        // 5, so its span covers 5 to 6.
        int ppIndex1 = agreementText.indexOf(privacyPolicy);
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The URL is looked up at tap time, not when the text is built, so it reflects the
                // init data present at that moment.
                CommonWebActivity.launch(PlatRegisterActivity.this, privacyPolicy,
                        DataManager.getInstance().getInitData(SdkHelper.getAppContext()).getPrivacyPolicyUrl(), false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去除下划线
            }
        }, ppIndex1, ppIndex1 + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span covers the same range as the click span, so the tappable part and the
        // highlighted part always match.
        spanText.setSpan(new ForegroundColorSpan(getColor("ew_color_main")), ppIndex1, ppIndex1 + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int ppIndex2 = agreementText.indexOf(termOfUse);
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonWebActivity.launch(PlatRegisterActivity.this, termOfUse,
                        DataManager.getInstance().getInitData(SdkHelper.getAppContext()).getTermsOfUseUrl(), false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去除下划线
            }
        }, ppIndex2, ppIndex2 + termOfUse.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanText.setSpan(new ForegroundColorSpan(getColor("ew_color_main")), ppIndex2, ppIndex2 + termOfUse.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanText;
    }

    /**
     * 添加倒计时监听
     */
    private void addCountDownListener() {
        // The listener is registered in initViewsAndListeners, so the button also receives
        // callbacks from a countdown that was already running before this screen opened.
        CountdownManager.getInstance().addListener(this);
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // This screen is passed in again along with the starting value of 60, and onTick shows
        // each remaining value in the button label.
        CountdownManager.getInstance().start(60, this);
    }

    /**
     * 停止倒计时
     */
    private void stopCountDown() {
        CountdownManager.getInstance().stop();
    }

    @Override
    public void onTick(int time) {
        // 更新倒计时文字
        getCodeBtn.setClickable(false);
        getCodeBtn.setTextColor(getColor("ew_gray_999999"));
        // The button stays unclickable for every tick, so a new code cannot be requested until
        // onFinish runs.
        getCodeBtn.setText(getString("ew_get_code_count_down_text", String.valueOf(time)));
    }

    @Override
    public void onPrepare() {
        // 开始倒计时
        getCodeBtn.setClickable(false);
        // Only the button's colour and clickability change here; the countdown label first appears
        // with the first onTick.
        getCodeBtn.setTextColor(getColor("ew_gray_999999"));
    }

    @Override
    public void onFinish() {
        // 结束倒计时
        getCodeBtn.setTextColor(getColor("ew_color_main"));
        getCodeBtn.setText(getString("ew_get_code"));
        // Clickability is restored last, after the label and colour are back to their normal
        // state.
        getCodeBtn.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared before the base teardown, so later timer callbacks do not update
        // views of a destroyed activity.
        CountdownManager.getInstance().setListener(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Taps that count as fast double clicks are ignored for every button here, so one quick
        // double tap cannot send two code requests or two registrations.
        if (!ClickUtils.isFastDoubleClick()) {
            if (v.equals(backBtn)) {
                onBackPressed();
            } else if (v.equals(submitBtn)) {
                register();
            } else if (v.equals(goToLoginBtn)) {
                goToLogin();
            } else if (v.equals(getCodeBtn)) {
                sendVerifyCode();
            } else if (v.equals(uaTv)) {
                // Tapping anywhere on the agreement text flips the box; the linked labels inside
                // it also open their own web pages.
                agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
            }
        }
    }

    @Override
    protected boolean enableNotchCompat() {
        return false;
    }

    @Override
    protected boolean enableEditTextHideKeyPadWhenTouchOutside() {
        return true;
    }

    /**
     * 打开注册界面进行注册
     * @param activity 页面跳转的起始界面
     */
    public static void start(Activity activity, boolean fromBind, boolean useBindCallback) {
        // start and start2 behave the same: both launch for a result under REQUEST_CODE_REGISTER.
        start2(activity, fromBind, useBindCallback);
    }

    public static void start2(Activity activity, boolean fromBind, boolean useBindCallback) {
        Intent intent = new Intent(activity, PlatRegisterActivity.class);
        intent.putExtra(FROM_BIND_KEY, fromBind);
        intent.putExtra(USE_BIND_CALLBACK_KEY, useBindCallback);
        SdkHelper.startActivityForResult(activity, intent, REQUEST_CODE_REGISTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result 1283 from request 1282 that carries data is passed up as this screen's own
        // register result. If the extra is missing, the setResult above still stands and
        // PlatBind gets null.
        if (requestCode == 1282 && resultCode == 1283
                && data != null) {
            setResult(PlatRegisterActivity.RESULT_CODE_REGISTER, data);
            // If the extra is absent or is not PlatUserData, the cast gives null or fails; null
            // then reaches finishWithResult as a plain close.
            PlatUserData platUserData = (PlatUserData) data.getSerializableExtra(PlatRegisterActivity.EXTRA_PLAT_USER_INFO);
            finishWithResult(platUserData);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back does not simply finish. It goes through finishWithResult(null), so in the bind flow
        // PlatBind still learns that no user was registered.
        finishWithResult(null);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus clears that field's error. Losing focus checks the field with tips on and
        // hides the label when the check passes, so each field is checked as the user moves on.
        if (v.equals(accountEt)) {
            if (hasFocus) {
                hideAccountError();
            } else {
                // 检查输入是否正确
                if (checkAccount(true)) {
                    hideAccountError();
                }
            }
        } else if (v.equals(codeEt)) {
            if (hasFocus) {
                hideCodeError();
            } else {
                // 检查验证码
                if (checkCode(true)) {
                    hideCodeError();
                }
            }
        } else if (v.equals(pswEt)) {
            if (hasFocus) {
                hidePswError();
            } else {
                if (checkPassword(true)) {
                    hidePswError();
                }
            }
        } else if (v.equals(pswConfirmEt)) {
            if (hasFocus) {
                hidePswConfirmError();
            } else {
                if (checkPswConfirm(true)) {
                    hidePswConfirmError();
                }
            }
        }
    }
}
