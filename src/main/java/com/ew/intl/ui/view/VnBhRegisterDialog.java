package com.ew.intl.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ew.intl.R;
import com.ew.intl.api.EwApiClient;
import com.ew.intl.bean.PlatUserData;
import com.ew.intl.bean.UserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ThirdUserInfo;
import com.ew.intl.ui.activity.CommonWebActivity;
import com.ew.intl.util.Md5Utils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.vnbh.VnBhAccount;
import com.ew.intl.vnbh.VnBhLoginHandler;

import java.util.List;

/**
 * Registration dialog. On success it puts the account at the top of the local login records and
 * passes the resulting UserData to the callback.
 */
public class VnBhRegisterDialog extends BaseDialog implements ImageCheckBox.CheckChangedListener {
    private static final String TAG = LogUtils.buildTag("VnBhRegisterDialog");

    private EditText accountEt, pswEt, pswConfirmEt;
    private TextView uaTv;
    private ImageCheckBox uaCheckBox;
    private boolean mSavePsw;
    private String mAccount;
    private String mPsw;
    private String mConfirmPsw;

    //参数处理结果回调
    private Callback<UserData> mCallback;

    public VnBhRegisterDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Non-cancelable like the other dialogs. savePsw decides whether the password is stored in the
     * local account record.
     */
    public static void show(final Activity activity, final boolean savePsw,
                            final Callback<UserData> callback) {
        SdkHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                VnBhRegisterDialog dialog = new VnBhRegisterDialog(activity, R.style.ew_style_dialog);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setOwnerActivity(activity);
                dialog.setCallback(callback);
                dialog.setSavePsw(savePsw);
                dialog.show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ew_dialog_vnbh_register);
        initData(savedInstanceState);
        initView();
        initEvents();
    }

    private void initData(Bundle bundle) {

    }

    private void initView() {
        accountEt = findViewById(R.id.ew_account_et);
        pswEt = findViewById(R.id.ew_psw_et);
        pswConfirmEt = findViewById(R.id.ew_psw_confirm_et);
        uaCheckBox = findViewById(R.id.ew_checkbox);

        uaTv = findViewById(R.id.ew_ua_tv);
        uaTv.setHighlightColor(getContext().getColor(R.color.ew_translucent));//设置点击后字体背景色
        uaTv.setMovementMethod(LinkMovementMethod.getInstance());//添加点击事件必须实现
        uaTv.setText(getUAText());

        findViewById(R.id.ew_back_btn).setOnClickListener(v -> goBack());
        findViewById(R.id.ew_register_btn).setOnClickListener(v -> doRegister());
    }

    private void initEvents() {
        uaCheckBox.init(R.drawable.ew_checkbox_checked, R.drawable.ew_checkbox_uncheck, false, this);
    }

    @Override
    public void onCheckChanged(boolean isChecked) {
        // nothing
    }

    /**
     * Checks run in a fixed order and stop at the first failure: account present and 6 to 20
     * characters, password present and 6 to 20 characters, confirmation present and equal,
     * agreement checked. Lengths are counted after trimming, so "  abc12 " counts as 5 characters
     * and is rejected.
     */
    private boolean checkInput(boolean showToast) {
        mAccount = accountEt.getText().toString().trim();
        mPsw = pswEt.getText().toString().trim();
        mConfirmPsw = pswConfirmEt.getText().toString().trim();

        if (TextUtils.isEmpty(mAccount)) {
            if (showToast) {
                showToast(R.string.ew_vn_bh_err_account_empty);
            }
            return false;
        }
        if (mAccount.length() < 6 || mAccount.length() > 20) {
            if (showToast) {
                showToast(R.string.ew_vn_bh_err_account_length);
            }
            return false;
        }
        if (TextUtils.isEmpty(mPsw)) {
            if (showToast) {
                showToast(R.string.ew_vn_bh_err_psw_empty);
            }
            return false;
        }
        if (mPsw.length() < 6 || mPsw.length() > 20) {
            if (showToast) {
                showToast(R.string.ew_vn_bh_err_psw_length);
            }
            return false;
        }
        if (TextUtils.isEmpty(mConfirmPsw)) {
            if (showToast) {
                showToast(R.string.ew_vn_bh_err_confirm_psw_empty);
            }
            return false;
        }
        if (!TextUtils.equals(mPsw, mConfirmPsw)) {
            if (showToast) {
                showToast(R.string.ew_vn_bh_err_confirm_psw_invalid);
            }
            return false;
        }
        if (!uaCheckBox.isChecked()) {
            if (showToast) {
                showToast(R.string.ew_vn_bh_err_ua_uncheck);
            }
            return false;
        }

        return true;
    }

    private void doRegister() {
        if (!checkInput(true)) {
            return;
        }

        // The trimmed password is both what gets encrypted here and what onLoginSuccess may store.
        // The request chain is credentials login, then third-party login, then simple account
        // login, and any failing step goes to onLoginFail.
        LoadingUtils.getInstance().show(getActivity());
        //账号注册请求
        EwApiClient.platLoginSimple(mAccount, Md5Utils.encrypt(mPsw), new Callback<PlatUserData>() {
            @Override
            public void onSuccess(PlatUserData platUserData) {
                //以平台账号信息进行第三方登录
                ThirdUserInfo tui = new ThirdUserInfo();
                // The platform uid fills both the third-party name and uid, and the platform token
                // becomes the third-party token.
                tui.setThirdName(platUserData.getUid());
                tui.setThirdUid(platUserData.getUid());
                tui.setThirdToken(platUserData.getToken());
                tui.setThirdSecret("");
                tui.setThirdDisplayName("");
                tui.setAccountType(100);
                EwApiClient.thirdLogin(SdkHelper.getAppContext(), tui, new Callback<UserData>() {
                    @Override
                    public void onSuccess(final UserData userData) {
                        // This step uses the username and password returned by the third-party
                        // login, not the values the user typed.
                        EwApiClient.loginAccount(SdkHelper.getAppContext(), userData.getUsername(), userData.getPassword(), new Callback<UserData>() {
                            @Override
                            public void onSuccess(final UserData userData) {
                                onLoginSuccess(userData, mAccount, mPsw);
                            }

                            @Override
                            public void onError(ExError error) {
                                onLoginFail(error);
                            }
                        });
                    }

                    @Override
                    public void onError(ExError error) {
                        onLoginFail(error);
                    }
                });
            }

            @Override
            public void onError(ExError error) {
                onLoginFail(error);
            }
        });
    }

    /**
     * 用户协议、隐私政策文本
     */
    private Spannable getUAText() {
        final String term = getString(R.string.ew_term_of_use_btn);
        final String privacy = getString(R.string.ew_privacy_policy_btn);
        String tempStr = getString(R.string.ew_vn_bh_ua, term, privacy);
        Spannable uaText = new SpannableString(tempStr);

        // ew_vn_bh_ua must contain both names verbatim. If it does not, indexOf returns -1 and
        // setSpan throws. Only the first occurrence of each name gets a span.
        int start = tempStr.indexOf(privacy);
        int end = start + privacy.length();
        uaText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The URL is read from init data at click time, not when the text is built.
                CommonWebActivity.launch(getActivity(), privacy,
                        DataManager.getInstance().getInitData(SdkHelper.getAppContext()).getPrivacyUrl(), false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //添加颜色，清除之前的点击事件样式
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getColor(R.color.ew_color_main));
        uaText.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = tempStr.indexOf(term);
        end = start + term.length();
        uaText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CommonWebActivity.launch(getActivity(), term,
                        DataManager.getInstance().getInitData(SdkHelper.getAppContext()).getTermsUrl(), false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //添加颜色，清除之前的点击事件样式
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getContext().getColor(R.color.ew_color_main));
        uaText.setSpan(colorSpan2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return uaText;
    }

    private void goBack() {
        dismiss();
        // The same callback is handed to the login dialog, so the caller still receives a result
        // after going back.
        VnBhLoginDialog.getInstance(getOwnerActivity()).show(getOwnerActivity(), mCallback);
    }

    private void onLoginSuccess(UserData userData, String account, String psw) {
        LoadingUtils.getInstance().hide();

        //加到登录列表中去
        List<VnBhAccount> list = VnBhAccount.loadAccountRecords();
        // The password is kept in the record only when mSavePsw is set.
        VnBhAccount vnBhAccount = new VnBhAccount(account, mSavePsw ? psw : "");
        // Any existing record for the same account is removed and the new one is inserted at index
        // 0, so each account appears once, most recent first. The break ends the loop right after
        // the removal, so iteration never continues over the changed list.
        for (VnBhAccount temp : list) {
            if (temp.getAccount().equals(account)) {
                list.remove(temp);
                break;
            }
        }
        list.add(0, vnBhAccount);
        VnBhAccount.saveAccountRecords(list);

        VnBhLoginHandler.reportVisionGameEvent(1, null);

        if (mCallback != null) {
            // The callback runs before dismiss, the reverse of the phone dialog's order.
            mCallback.onSuccess(userData);
        }

        dismiss();
    }

    /**
     * On failure the dialog stays open with the input intact, so the user can retry.
     */
    private void onLoginFail(ExError error) {
        LoadingUtils.getInstance().hide();
        showToast(error.getMsg());
    }

    @Override
    public void onBackPressed() {

    }

    public void setCallback(Callback<UserData> cb) {
        mCallback = cb;
    }

    public void setSavePsw(boolean savePsw) {
        mSavePsw = savePsw;
    }
}
