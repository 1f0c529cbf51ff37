package com.ew.intl.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.ew.intl.R;
import com.ew.intl.api.EwApiClient;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.util.CountdownManager;
import com.ew.intl.util.CountdownTimer;
import com.ew.intl.util.LogUtils;

/**
 * Dialog that sends a code to the entered phone and verifies it. The callback receives true only
 * after verification succeeds; on failure it only shows a toast and the dialog stays open.
 */
public class VnBhPhoneAuthDialog extends BaseDialog implements CountdownTimer.TimerListener {
    private static final String TAG = LogUtils.buildTag("VnBhPhoneAuthDialog");

    private Button codeBtn;
    private EditText phoneEt, codeEt;

    private String mPhone;
    private String mCode;
    //参数处理结果回调
    private Callback<Boolean> mCallback;

    public VnBhPhoneAuthDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Built on the main thread and made non-cancelable, with onBackPressed empty, so successful
     * verification is the only path that closes it.
     */
    public static void show(final Activity activity, final Callback<Boolean> callback) {
        SdkHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                VnBhPhoneAuthDialog dialog = new VnBhPhoneAuthDialog(activity, R.style.ew_style_dialog);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setOwnerActivity(activity);
                dialog.setCallback(callback);
                dialog.show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ew_dialog_vnbh_auth_phone);

        initData(savedInstanceState);
        initView();
        initEvents();
    }

    private void initData(Bundle savedInstanceState) {

    }

    private void initView() {
        phoneEt = findViewById(R.id.ew_phone_et);
        codeEt = findViewById(R.id.ew_code_et);

        codeBtn = findViewById(R.id.ew_code_btn);
        codeBtn.setOnClickListener(v -> doGetCode());

        findViewById(R.id.ew_submit_btn).setOnClickListener(v -> doPhoneAuth());
    }

    private void initEvents() {
        // Binds to the shared countdown without starting one. A new 60-second run starts only
        // after a code is sent successfully.
        resumeCountDown();
    }

    /**
     * Caches the trimmed fields into mPhone and mCode, which the requests then read. It stops at
     * the first empty field, and the code field is read only when checkCode is set.
     */
    private boolean checkInput(boolean showToast, boolean checkCode) {
        mPhone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            if (showToast) {
                showToast(R.string.ew_vn_bh_auth_phone_input_hint);
            }
            return false;
        }
        if (checkCode) {
            mCode = codeEt.getText().toString().trim();
            if (TextUtils.isEmpty(mCode)) {
                if (showToast) {
                    showToast(R.string.ew_vn_bh_auth_phone_code_hint);
                }
                return false;
            }
        }
        return true;
    }

    private void doGetCode() {
        if (!checkInput(true, false)) {
            return;
        }

        LoadingUtils.getInstance().show(getActivity());
        // "84" is prepended in both requests, so the number being verified matches the number the
        // code was sent to.
        EwApiClient.bindPhone(SdkHelper.getAppContext(), "84" + mPhone, new Callback<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                // 请求发送验证码成功
                LoadingUtils.getInstance().hide();
                // The countdown starts only on success, so after a failed request the button stays
                // clickable for a retry.
                startCountDown();
                showToast(getString("ew_code_send_success"));
            }

            @Override
            public void onError(ExError error) {
                // 请求发送验证码失败
                LoadingUtils.getInstance().hide();
                showToast(error.getMsg());
            }
        });
    }

    private void doPhoneAuth() {
        if (!checkInput(true, true)) {
            return;
        }

        LoadingUtils.getInstance().show(getActivity());
        EwApiClient.verifyPhoneCode(SdkHelper.getAppContext(), "84" + mPhone, mCode, new Callback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // 手机验证成功
                LoadingUtils.getInstance().hide();
                // The countdown is stopped before dismissing, since nothing will show it
                // afterwards.
                stopCountDown();
                finishAll();
            }

            @Override
            public void onError(ExError error) {
                // 验证手机失败
                LoadingUtils.getInstance().hide();
                showToast(error.getMsg());
            }
        });
    }

    private void finishAll() {
        dismiss();
        if (mCallback != null) {
            mCallback.onSuccess(true);
        }
    }

    private void resumeCountDown() {
        CountdownManager.getInstance().bind(this);
    }

    private void startCountDown() {
        CountdownManager.getInstance().start(60, this);
    }

    private void stopCountDown() {
        CountdownManager.getInstance().stop();
    }

    /**************************** CountdownTimer.TimerListener **************************/
    @Override
    public void onPrepare() {
        // Making the button unclickable blocks doGetCode for the whole countdown. onFinish
        // re-enables it.
        codeBtn.setClickable(false);
        codeBtn.setTextColor(getColor("ew_gray_999999"));
    }

    @Override
    public void onTick(int second) {
        codeBtn.setClickable(false);
        codeBtn.setTextColor(getColor("ew_gray_999999"));
        // The remaining seconds are passed as the format argument of the countdown string.
        codeBtn.setText(getString("ew_vn_bh_auth_phone_get_code_countdown", second));
    }

    @Override
    public void onFinish() {
        codeBtn.setClickable(true);
        codeBtn.setTextColor(getColor("ew_white"));
        codeBtn.setText(getString("ew_vn_bh_auth_phone_get_code_btn"));
    }
    /**************************** CountdownTimer.TimerListener **************************/

    @Override
    public void onBackPressed() {

    }

    public void setCallback(Callback<Boolean> cb) {
        mCallback = cb;
    }
}
