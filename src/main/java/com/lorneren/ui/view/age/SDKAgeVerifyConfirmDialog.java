/*
 * Shows the confirm step of the age check, where the user sees their stored email and either
 * confirms or declines. showConfirm builds the dialog on the UI thread through the nested builder,
 * which reads the email from DataManager, fills it into a format string and styles the buttons. OK
 * shows a loading dialog, tracks event "4" and calls AgeVerifyHelper.verifyAgeWithToken. On
 * success it passes the activity, user and callback to AgeVerifyManager and dismisses; on error it
 * toasts the code and message and leaves the dialog open. Cancel routes to
 * SDKAgeVerifyParentDialog with the same user and callback.
 */
package com.lorneren.ui.view.age;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorneren.api.ApiCallback;
import com.lorneren.bigdata.behaviour.BehaviourManager;
import com.lorneren.bean.AgeVerifyData;
import com.lorneren.bean.InnerUserData;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.data.DataManager;
import com.lorneren.logic.AgeVerifyHelper;
import com.lorneren.logic.SdkConfigs;
import com.lorneren.logic.SdkUtils;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.SimpleCallback;
import com.lorneren.ui.view.LoadingDialog;
import com.lorneren.ui.view.SDKDialog;
import com.lorneren.util.ResUtils;
import com.lorneren.util.ToastUtil;
import com.lorneren.util.WindowUtils;

/**
 * EN: dialog for age verify confirm
 */
public class SDKAgeVerifyConfirmDialog extends Dialog {

    private static final String logTag = SDKAgeVerifyConfirmDialog.class.getSimpleName();
    private SimpleCallback<Void> callback;

    public SDKAgeVerifyConfirmDialog(Context context) {
        super(context);
    }

    public SDKAgeVerifyConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SDKAgeVerifyConfirmDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setCallback(SimpleCallback<Void> callback) {
        this.callback = callback;
    }

    /**
     * Keeps the window not focusable while it is added and set up by WindowUtils, then clears the
     * flag so the buttons can take input; skipped when there is no window.
     */
    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        super.show();
        WindowUtils.setupWindow(getWindow());

        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * Builds on the UI thread and passes userInfo and callback through to whichever dialog
     * follows; with the false cancel flag, neither back nor outside touches close it.
     */
    public static void showConfirm(final Activity activity, final ChannelUserInfo userInfo, final SimpleCallback<Void> callback) {
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity, userInfo);
                builder.setCancelFlag(false);
                builder.setCallback(callback);
                SDKDialog confirmDialog = builder.build();
                confirmDialog.show();
            }
        });
    }

    /**
     * Back is ignored, so the user must choose one of the two buttons.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    /**
     * Carries the user and callback from this step into the next one; build must run before the
     * listeners exist, since bindListeners reads the buttons and dialog it sets.
     */
    private static class ConfirmDialogBuilder extends AgeVerifyDialogBase {

        private Activity activity;
        private ChannelUserInfo userInfo;
        private boolean cancelable;
        private SimpleCallback<Void> callback;

        private TextView contentView;
        private Button cancelButton;
        private Button okButton;
        private ImageView iconView;
        private SDKDialog dialog;
        private LoadingDialog loadingDialog;

        /**
         * Replaced in build only when DataManager has inner user data; the same value is shown in
         * the text and sent with the verify request.
         */
        private String email = "";
        private EditText emailInput;

        public ConfirmDialogBuilder(Activity activity, ChannelUserInfo userInfo) {
            this.activity = activity;
            this.userInfo = userInfo;
        }

        private void bindListeners() {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading dialog goes up before the request and comes down in both the
                    // error and success paths.
                    showLoading(null);
                    BehaviourManager.getInstance().track("4", 0, null, null);

                    // If the activity is no longer alive, showLoading and dismissLoading do
                    // nothing, but the request is still sent.
                    AgeVerifyHelper.verifyAgeWithToken(activity, userInfo, email, new ApiCallback<AgeVerifyData>() {

                        @Override
                        public void onError(ErrorInfo errorInfo) {
                            dismissLoading();
                            // A null error shows no toast; in both cases the confirm dialog stays
                            // open, so OK can be pressed again.
                            if (errorInfo != null) {
                                String toastMsg = errorInfo.getErrorCode() + " : " + errorInfo.getErrorMsg();
                                ToastUtil.show(activity, toastMsg);
                            }
                        }

                        @Override
                        public void onSuccess(AgeVerifyData data) {
                            dismissLoading();

                            // The next step is shown through AgeVerifyManager with the same user
                            // and callback before this dialog is dismissed.
                            AgeVerifyManager.getInstance().show(activity, userInfo, 1, callback);
                            dialog.dismiss();
                        }
                    });

                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(logTag, "btnCancel");
                    // Declining leads to the parent dialog, again with the same user and callback,
                    // rather than ending the flow.
                    SDKAgeVerifyParentDialog.showDialog(activity, userInfo, callback);
                    dialog.dismiss();
                }
            });
        }

        ConfirmDialogBuilder setCancelFlag(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The unify-UI config picks the styleable layout, and the same setting turns off the
         * theme-color styling further down.
         */
        public SDKDialog build() {
            dialog = new SDKDialog(activity, ResUtils.getStyleId(activity, "super_dialog_style"));
            View view = null;
            if (SdkConfigs.load(activity).isUseUnifyUi()) {
                view = ResUtils.inflateLayout(activity, "super_dialog_age_verify_styleable_confirm", (ViewGroup) null);
            } else {
                view = ResUtils.inflateLayout(activity, "super_dialog_age_verify_confirm", (ViewGroup) null);
            }

            dialog.setContentView(view);

            InnerUserData userData = DataManager.getInstance().getInnerUserData();
            if (userData != null) {
                email = userData.getEmail();
            }

            contentView = (TextView) ResUtils.findViewByName(view, "super_age_verify_confirm_content");

            // The hint string is used as a format pattern with the email as its one argument; a
            // pattern with one %s gets the stored address put in its place.
            String formatStr = ResUtils.getString(activity, "super_age_verify_email_hint");
            String desc = String.format(formatStr, email);
            contentView.setText(desc);

            cancelButton = (Button) ResUtils.findViewByName(view, "super_age_verify_confirm_cancel");
            okButton = (Button) ResUtils.findViewByName(view, "super_age_verify_confirm_ok");

            // Only when a theme color is set and unify UI is off do OK and Cancel get the primary
            // and secondary styles, with Cancel's text also set to that color; Color.parseColor
            // throws IllegalArgumentException on text it cannot parse.
            final String colorStr = getThemeColor();
            if (!TextUtils.isEmpty(colorStr) && !SdkConfigs.load(activity).isUseUnifyUi()) {
                applyPrimaryButtonStyle(activity, okButton);
                applySecondaryButtonStyle(activity, cancelButton);
                int textColor = Color.parseColor(colorStr);
                cancelButton.setTextColor(textColor);
            }

            bindListeners();
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return dialog;

        }

        /**
         * Posts to the activity's UI thread, so it can be called from the API callback; it does
         * nothing if the activity is gone, and it clears loadingDialog after dismissing so the
         * next showLoading builds a new one.
         */
        public void dismissLoading() {
            if (!SdkUtils.isActivityAlive(activity)) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }

                }
            });
        }

        ConfirmDialogBuilder setCallback(SimpleCallback<Void> callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Creates the LoadingDialog only when none is held and reuses it otherwise; msg goes to
         * setMessage and is null from the OK handler.
         */
        protected void showLoading(final String msg) {
            if (!SdkUtils.isActivityAlive(activity)) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog.Builder(activity).setMessage(msg).create();
                    }

                    loadingDialog.show();
                }
            });
        }
    }
}
