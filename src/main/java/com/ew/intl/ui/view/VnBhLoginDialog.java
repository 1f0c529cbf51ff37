/*
 * Runs the password-account login screen. It loads saved account records, prefills the newest one,
 * and checks the input. On login it puts the account at the head of the saved list and hands off
 * to VnBhLoginPopupWindow, which does the network login; register hands off to VnBhRegisterDialog.
 * The grid holds extra login buttons built by EwLoginHelper, whose results dismiss the dialog and
 * go to mCallback. One static instance is kept per activity through getInstance, and the instance
 * method show(...) acts on that static field, so getInstance must run first. The
 * "save_psw_checked" preference carries the checkbox state between screens.
 */
package com.ew.intl.ui.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.ew.intl.R;
import com.ew.intl.bean.UserData;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.ui.util.EwLoginHelper;
import com.ew.intl.ui.view.adapter.EwAccountListAdapter;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.PrefsUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.vnbh.VnBhAccount;

import java.util.ArrayList;
import java.util.List;

public class VnBhLoginDialog extends BaseDialog implements ImageCheckBox.CheckChangedListener {

    private static final String TAG = LogUtils.makeTag("VnBhLoginDialog");

    private EditText accountEt;
    private EditText pswEt;
    private ImageCheckBox savePswCheckBox;
    private Callback<UserData> mCallback;
    private EwLoginHelper ewLoginHelper;

    private GridView accountGrid;

    private ImageView accountListArrowIv;
    private AccountListView accountListView;
    private View accountBar;
    /**
     * In-memory copy of the saved account records, newest first; filled once in initData and
     * written back to storage after each login and each delete.
     */
    private final List<VnBhAccount> mAccountList = new ArrayList<>();
    /**
     * One-shot flag set just before the code itself writes accountEt, so the text watcher consumes
     * it and keeps the password; any edit made while it is false clears the password field.
     */
    private boolean setPsw;

    public VnBhLoginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCheckChanged(boolean checked) {
    }

    /**
     * Checks the trimmed account, then the trimmed password, and returns false at the first empty
     * one, so whitespace-only input counts as empty; a toast is shown only when showToast is true.
     */
    private boolean checkInput(boolean showToast) {
        String accString = accountEt.getText().toString().trim();
        String pswString = pswEt.getText().toString().trim();

        if (TextUtils.isEmpty(accString)) {
            if (showToast) {
                showToast(getString2(R.string.ew_vn_bh_err_account_empty), false);
            }
            return false;
        }

        if (TextUtils.isEmpty(pswString)) {
            if (showToast) {
                showToast(getString2(R.string.ew_vn_bh_err_psw_empty), false);
            }
            return false;
        }
        return true;
    }

    private void doLogin() {
        if (!checkInput(true)) {
            return;
        }

        VnBhAccount vnBhAccount = new VnBhAccount();
        vnBhAccount.setAccount(accountEt.getText().toString().trim());
        vnBhAccount.setPassword(pswEt.getText().toString().trim());
        // The account is saved first in the list before the popup logs in, with its password kept
        // only when the box is checked; the popup saves it again after a successful login.
        saveAccountList(vnBhAccount, savePswCheckBox.isChecked());
        PrefsUtils.put("save_psw_checked", savePswCheckBox.isChecked());
        // The popup reports the outcome through the same mCallback, and on failure or switch it
        // reopens this screen through getInstance.
        dismiss();
        // 显示登录弹窗
        VnBhLoginPopupWindow.show(getOwnerActivity(), vnBhAccount,
                savePswCheckBox.isChecked(), mCallback);
    }

    private void doRegister() {
        dismiss();
        // Stores the checkbox state so later screens start from it, and passes it on to the
        // register dialog.
        PrefsUtils.put("save_psw_checked", savePswCheckBox.isChecked());
        VnBhRegisterDialog.show(getOwnerActivity(), savePswCheckBox.isChecked(), mCallback);
    }

    /**
     * Cached instance shared by getInstance, show and the helper callbacks; it is replaced when a
     * different activity asks for it.
     */
    private static VnBhLoginDialog dialog;

    public void setCallback(Callback<UserData> callback) {
        mCallback = callback;
    }

    /**
     * Returns the cached dialog when it belongs to the same activity; otherwise it builds a new
     * one that cannot be cancelled by back or by an outside touch, owned by the given activity.
     */
    public static VnBhLoginDialog getInstance(Activity activity) {
        if (dialog != null) {
            if (dialog.getActivity() == activity) {
                return dialog;
            } else {
                dialog = null;
            }
        }
        dialog = new VnBhLoginDialog(activity, ResourceUtils.getStyleId(
                activity, "ew_style_dialog"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOwnerActivity(activity);
        return dialog;
    }

    /**
     * Ignores this instance and the activity argument, sets the callback on the static dialog and
     * shows it on the main thread.
     */
    public void show(Activity activity, Callback<UserData> callback) {
        SdkHelper.runOnMainThread(() -> {
            dialog.setCallback(callback);
            dialog.show();
        });
    }

    /**
     * Passes activity results on for the third-party login buttons; does nothing before onCreate
     * has created the helper.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (ewLoginHelper != null) {
            ewLoginHelper.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(getActivity(),
                "ew_dialog_vnbh_login"));
        // Order matters: initData creates ewLoginHelper, which initView needs for
        // buildLoginButtons, and initEvents needs the views that initView finds.
        initData(savedInstanceState);
        initView();
        initEvents();
    }

    private void initData(Bundle savedInstanceState) {
        mAccountList.addAll(VnBhAccount.loadAccountRecords());

        ewLoginHelper = new EwLoginHelper();
        // Both outcomes dismiss the cached dialog if it is showing, then forward to mCallback when
        // one is set.
        ewLoginHelper.setCallback(new Callback<UserData>() {
            @Override
            public void onError(ExError error) {
                // Reads the static field, which may hold a newer instance if getInstance replaced
                // it for another activity.
                Dialog d = dialog;
                if (d != null && d.isShowing()) {
                    dialog.dismiss();
                }
                if (mCallback != null) {
                    mCallback.onError(error);
                }
            }

            @Override
            public void onSuccess(UserData userData) {
                Dialog d = dialog;
                if (d != null && d.isShowing()) {
                    dialog.dismiss();
                }
                if (mCallback != null) {
                    mCallback.onSuccess(userData);
                }
            }
        });
    }

    private void initEvents() {
        // Restores the last checkbox state, defaulting to unchecked.
        boolean savePswChecked = PrefsUtils.get("save_psw_checked", Boolean.FALSE);
        savePswCheckBox.init(R.drawable.ew_checkbox_checked, R.drawable.ew_checkbox_uncheck,
                savePswChecked, this);

        if (!mAccountList.isEmpty()) {
            ResourceUtils.showView(accountListArrowIv);
            // Set before setText so the watcher that setText triggers does not clear the password.
            setPsw = true;
            accountEt.setText(mAccountList.get(0).getAccount());

            // The saved password is filled in only when saving passwords is enabled.
            if (savePswCheckBox.isChecked()) {
                pswEt.setText(mAccountList.get(0).getPassword());
            }
        } else {
            ResourceUtils.hideView(accountListArrowIv, true);
        }
    }

    private void initView() {
        ImageView logo = findViewById(R.id.ew_logo_iv);
        int resId = ResourceUtils.getDrawableId(getContext(), "ew_login_logo");
        // An id of 0 means no logo drawable exists, so the logo view is hidden.
        if (resId != 0) {
            logo.setImageResource(resId);
            ResourceUtils.showView(logo);
        } else {
            ResourceUtils.hideView(logo, false);
        }
        accountBar = findViewById(ResourceUtils.getId(getContext(), "ew_account_input_bar"));
        accountEt = findViewById(ResourceUtils.getId(getContext(), "ew_account_et"));
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: after a prefill the user types one character, setPsw is already false,
                // so the password field is cleared.
                if (!setPsw) {
                    pswEt.setText("");
                }
                setPsw = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        pswEt = findViewById(R.id.ew_psw_et);
        savePswCheckBox = findViewById(R.id.ew_checkbox);

        // Tapping anywhere on the bar toggles the checkbox, not only the box itself.
        findViewById(R.id.ew_save_psw_bar).setOnClickListener(v -> savePswCheckBox.toggle());

        findViewById(R.id.ew_login_btn).setOnClickListener(v -> doLogin());

        findViewById(R.id.ew_register_btn).setOnClickListener(v -> doRegister());

        accountListArrowIv = findViewById(R.id.ew_arrow_iv);
        accountListArrowIv.setOnClickListener(v -> showAccountList());

        accountGrid = findViewById(ResourceUtils.getId(getContext(), "ew_grid_login_type"));
        ArrayList<BtnItem> data = ewLoginHelper.buildLoginButtons(getActivity(), EwLoginHelper.LoginPage.VN, true);
        // With no extra login types the grid is left without an adapter.
        if (!data.isEmpty()) {
            EwAccountListAdapter adapter = new EwAccountListAdapter(getActivity(), data,
                    new SimpleCallback<BtnItem>() {
                        @Override
                        public void callback(BtnItem btnItem) {
                            ewLoginHelper.handleBtnClick(getActivity(), btnItem);
                        }
                    });
            accountGrid.setAdapter(adapter);
        }
    }

    private void rotateArrow(boolean open) {
        // Opening turns the arrow from 0 to 180 degrees and closing turns it back, each over 300
        // ms.
        ObjectAnimator arrowAnim = ObjectAnimator.ofFloat(accountListArrowIv, "rotation", open ? 0 : 180, open ? 180 : 0);
        arrowAnim.setDuration(300);
        arrowAnim.start();
    }

    /**
     * Builds a copy with the password blanked unless savePsw is set, removes the first record with
     * the same account (exact equals), inserts the copy at index 0, trims the list and persists
     * it.
     */
    private void saveAccountList(VnBhAccount account, boolean savePsw) {
        VnBhAccount vnBhAccount = new VnBhAccount();
        vnBhAccount.setAccount(account.getAccount());
        vnBhAccount.setPassword(savePsw ? account.getPassword() : "");

        if (!mAccountList.isEmpty()) {
            for (VnBhAccount item : mAccountList) {
                if (item.getAccount().equals(vnBhAccount.getAccount())) {
                    mAccountList.remove(item);
                    // Leaving the for-each right after the removal avoids a
                    // ConcurrentModificationException.
                    break;
                }
            }
        }
        mAccountList.add(0, vnBhAccount);

        // keep at most 30 saved accounts
        while (mAccountList.size() > 30) {
            mAccountList.remove(mAccountList.size() - 1);
        }
        VnBhAccount.saveAccountRecords(mAccountList);
    }

    private void setInputIndicator(EditText et) {
        if (et == null) {
            return;
        }
        Editable text = et.getText();
        // Puts the cursor at the end of the filled text.
        Selection.setSelection(text, text.length());
    }

    private void showAccountList() {
        hideKeyboard();

        // A new list popup is built on each open, anchored to the account bar and backed by
        // mAccountList.
        accountListView = new AccountListView(getActivity(), accountBar, mAccountList, new AccountListView.AccountListListener() {
            @Override
            public void onAccountClick(VnBhAccount account) {
                if (account != null) {
                    if (!TextUtils.isEmpty(account.getAccount())) {
                        // Raised before setText so the watcher keeps the password written next.
                        setPsw = true;
                        accountEt.setText(account.getAccount());
                        pswEt.setText(account.getPassword());
                        setInputIndicator(accountEt);
                    }
                }
                // The list closes even when the clicked entry is null or has an empty account.
                accountListView.dismiss();
                accountListView = null;
            }

            @Override
            public void onDeleteBtnClick(VnBhAccount account) {
                // Removes the entry, then refreshes the open list and storage; if the deleted
                // account is the one typed in, both fields are cleared.
                mAccountList.remove(account);
                accountListView.updateData(mAccountList);
                VnBhAccount.saveAccountRecords(mAccountList);

                if (TextUtils.equals(accountEt.getText().toString(), account.getAccount())) {
                    setPsw = true;
                    accountEt.setText("");
                    pswEt.setText("");
                }
            }

            @Override
            public void onPrepare() {
                rotateArrow(true);
            }

            @Override
            public void onDismiss() {
                rotateArrow(false);

                // Once the last account is deleted, the arrow is hidden when the list closes.
                if (mAccountList.isEmpty()) {
                    ResourceUtils.hideView(accountListArrowIv, true);
                }
            }
        });
        accountListView.show();
    }

    /**
     * Left empty so the back key does not close the dialog.
     */
    @Override
    public void onBackPressed() {

    }

}
