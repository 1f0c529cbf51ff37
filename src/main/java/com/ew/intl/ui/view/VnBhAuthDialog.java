package com.ew.intl.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ew.intl.R;
import com.ew.intl.api.EwApiClient;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.ui.activity.DatePickerActivity;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.PasswordChecker;
import com.ew.intl.vnbh.RealNameInfo;

public class VnBhAuthDialog extends BaseDialog {
    private static final String TAG = LogUtils.makeTag("VnBhAuthDialog");

    private EditText nameEt;
    private EditText emailEt;
    private EditText phoneEt;
    private EditText birthdayEt;
    private View skipBtn;

    private Callback<Boolean> mCallback;

    public VnBhAuthDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Checks run in field order, and only the first failure is toasted. Returns null on any
     * failure. Name, email and phone are trimmed. The birthday is taken as written by the date
     * picker. Pass false to validate without toasts.
     */
    private RealNameInfo checkInput(boolean showToast) {
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            if (showToast) {
                showToast(R.string.ew_vn_bh_err_name_empty);
            }
            return null;
        }

        String email = emailEt.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            if (showToast) {
                showToast(R.string.ew_vn_bh_err_email_empty);
            }
            return null;
        }
        if (!PasswordChecker.isEmailValid(email)) {
            if (showToast) {
                showToast(R.string.ew_vn_bh_err_email_invalid);
            }
            return null;
        }

        String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            if (showToast) {
                showToast(R.string.ew_vn_bh_err_phone_empty);
            }
            return null;
        }

        String birthdayStr = birthdayEt.getText().toString();
        if (TextUtils.isEmpty(birthdayStr)) {
            if (showToast) {
                showToast(R.string.ew_vn_bh_err_birthday_empty);
            }
            return null;
        }

        RealNameInfo info = new RealNameInfo();
        info.setName(name);
        info.setEmail(email);
        info.setPhone(phone);
        info.setBirthday(birthdayStr);

        return info;
    }

    private void doSubmit() {
        RealNameInfo info = checkInput(true);
        if (info == null) {
            return;
        }

        // Shown before the request and hidden in both callbacks, so a failed submit leaves the
        // form usable for another try.
        LoadingUtils.getInstance().show(getActivity());
        EwApiClient.submitRealName(SdkHelper.getAppContext(), info, new Callback<Void>() {
            @Override
            public void onError(ExError error) {
                LoadingUtils.getInstance().hide();
                showToast(error.getMsg());
            }

            @Override
            public void onSuccess(Void data) {
                LoadingUtils.getInstance().hide();
                onAuthFinished();
            }
        });
    }

    private void initEvents() {
        // An init status of 1 hides the skip button, which makes submitting the only way out. Any
        // other status shows it.
        if (DataManager.getInstance().getInitData(SdkHelper.getAppContext()).getStatus() == 1) {
            hideView(skipBtn, true);
        } else {
            showView(skipBtn);
        }
    }

    private void initView() {
        nameEt = findViewById(R.id.ew_name_et);
        emailEt = findViewById(R.id.ew_email_et);
        phoneEt = findViewById(R.id.ew_phone_et);
        birthdayEt = findViewById(R.id.ew_birthday_et);
        // The picker opens with the current text and writes the chosen date back into the field.
        birthdayEt.setOnClickListener(v -> {
            selectDate(birthdayEt.getText().toString(), s -> birthdayEt.setText(s));
        });

        skipBtn = findViewById(R.id.ew_skip_btn);
        skipBtn.setOnClickListener(v -> {
            onAuthFinished();
        });
        findViewById(R.id.ew_submit_btn).setOnClickListener(v -> {
            doSubmit();
        });
    }

    /**
     * Skip and a successful submit both report true, so the caller cannot tell them apart.
     */
    private void onAuthFinished() {
        if (mCallback != null) {
            mCallback.onSuccess(true);
        }
        dismiss();
    }

    private void selectDate(String birthdayStr, SimpleCallback<String> callback) {
        DatePickerActivity.start(getContext(), birthdayStr, callback);
    }

    public void setCallback(Callback<Boolean> callback) {
        mCallback = callback;
    }

    public static void show(Activity activity, Callback<Boolean> callback) {
        // Not cancelable by touch or back. The dialog closes only through skip or a successful
        // submit.
        SdkHelper.runOnMainThread(() -> {
            VnBhAuthDialog dialog = new VnBhAuthDialog(activity, R.style.ew_style_dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setOwnerActivity(activity);
            dialog.setCallback(callback);
            dialog.show();
        });
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ew_dialog_vnbh_auth);
        initView();
        initEvents();
    }
}
