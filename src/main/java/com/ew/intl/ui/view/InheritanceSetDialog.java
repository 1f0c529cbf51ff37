/*
 * Shows a dialog where the user types an inheritance code twice and hands it to the caller's
 * callback once it passes validation. The static show builds the dialog on the UI thread and
 * stores the id and callback before showing it. onCreate then inflates the layout, fills the id
 * line and the coloured tip from that id, and wires the listeners. Submit validates with
 * checkInput, dismisses, then calls the callback.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ew.intl.R;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.PasswordChecker;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.LogUtils;
/**
 * 设置继承码界面
 */
public class InheritanceSetDialog extends BaseDialog implements View.OnClickListener, TextWatcher {
    private static final String TAG = LogUtils.makeTag("InheritanceSetDialog");

    // 继承码输入框及确认框
    private EditText codeEt, confirmEt;

    private TextView tipTv;

    // 提交按钮
    private Button submitBtn;

    private ImageButton copyBtn;

    private TextView idTv;

    private String id;

    // 提交继承码的回调
    private Callback<String> mCallback;

    public InheritanceSetDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * inputNullTip only gates the toasts for empty and invalid input; a mismatch between code and
     * confirm always shows its toast.
     */
    private boolean checkInput(boolean inputNullTip) {
        String code = codeEt.getText().toString();
        String confirm = confirmEt.getText().toString();

        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(confirm)) {
            if (inputNullTip) {
                showToast(getStringRes("ew_error_inheritance_empty"), false);
            }
            return false;
        }

        // Only the code's length must be 6 to 12 inclusive, so 5 or 13 characters fail. The rule
        // checks also apply only to the code; confirm is just compared with it.
        if (!(code.length() >= 6 && code.length() <= 12) || !PasswordChecker.matchesPrimaryRule(code) || !PasswordChecker.matchesSecondaryRule(code)) {
            if (inputNullTip) {
                showToast(getStringRes("ew_error_inheritance_invalid"), false);
            }
            return false;
        }
        if (!TextUtils.equals(code, confirm)) {
            showToast(getStringRes("ew_error_inheritance_different"), false);
            return false;
        }
        return true;
    }

    /**
     * Colours each label with ew_red, leaving out its first and last characters. For example, a
     * label found at index 10 with length 6 gets a span from 11 to 15 (end exclusive), so
     * characters 11 through 14 are coloured. Each span uses the label's first occurrence.
     */
    private Spannable getTipSpannable() {
        String id = getStringRes("ew_inheritance_id");
        String code = getStringRes("ew_inheritance_code");
        String content = getFormattedString("ew_inheritance_tip", new Object[]{id, code});
        int color = getColor("ew_red");
        Spannable spannable = new SpannableString(content);
        spannable.setSpan(new ForegroundColorSpan(color), content.indexOf(id) + 1, content.indexOf(id) + id.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(color), content.indexOf(code) + 1, content.indexOf(code) + code.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private void goBack() {
        dismiss();
    }

    private void initData(Bundle savedInstanceState) {
    }

    private void initEvents() {
        codeEt.addTextChangedListener(this);
        confirmEt.addTextChangedListener(this);
        submitBtn.setOnClickListener(this);
        copyBtn.setOnClickListener(this);
    }

    /**
     * Runs after setContentView because views are looked up in the inflated root. It also needs
     * setId to have run first, since the id line is formatted from the id field.
     */
    private void initView(View root) {
        tipTv = (TextView) findChildViewByName(root, "ew_inheritance_tip");
        codeEt = (EditText) findChildViewByName(root, "ew_code_et");
        confirmEt = (EditText) findChildViewByName(root, "ew_code_confirm_et");
        submitBtn = (Button) findChildViewByName(root, "ew_submit_btn");
        idTv = (TextView) findChildViewByName(root, "ew_id_tv");
        copyBtn = (ImageButton) findChildViewByName(root, "ew_id_copy_btn");


        idTv.setText(getFormattedString("ew_id_title", new Object[]{id}));
        tipTv.setText(getTipSpannable());

    }


    /**
     * The empty body means the back key never closes the dialog, even though show calls
     * setCancelable(true).
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that ClickUtils treats as coming too soon after a previous one.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.equals(submitBtn)) {
            if (checkInput(true)) {
                String password = codeEt.getText().toString();
                if (mCallback != null) {
                    // The dialog is dismissed before the callback receives the code. With no
                    // callback set, a valid submit does nothing and the dialog stays open.
                    dismiss();
                    mCallback.onSuccess(password);
                }
            }
        } else if (v.equals(copyBtn)) {
            // The copied value comes from the logged-in user data, not from the id field shown in idTv.
            SdkHelper.recordLabel(getActivity(), String.valueOf(DataManager.getInstance().getUserData(getActivity()).getUserId()), getStringRes("ew_id_copy_success"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = ResourceUtils.inflate((Context) getActivity(), "ew_dialog_inheritance_set", (ViewGroup) null);
        setContentView(root);

        // initData is empty. initView must come before initEvents because the listeners attach to
        // the views it finds.
        initData(savedInstanceState);
        initView(root);
        initEvents();
    }


    public void setCallback(Callback<String> callback) {
        this.mCallback = callback;
    }

    public void setId(String id) {
        this.id = id;
    }

    public static void show(final Activity activity, final String id, Callback<String> callback) {
        // Posted to the UI thread, so callers may be on any thread. setId and setCallback run
        // before dialog.show(), which triggers onCreate, where the id is read.
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InheritanceSetDialog dialog = new InheritanceSetDialog(activity, R.style.ew_style_dialog);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(true);

                dialog.setId(id);
                dialog.setOwnerActivity(activity);
                dialog.setCallback(callback);
                dialog.show();
            }
        });

    }


    /**
     * The three TextWatcher callbacks are empty, so typing changes nothing until submit.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
