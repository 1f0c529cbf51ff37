/*
 * Shows a dialog that cannot be cancelled, telling the user the age check is agreed.
 * showAgreedDialog moves to the UI thread, tracks behaviour event "8", and has the nested builder
 * inflate one of two layouts, chosen by the unify-UI config, then style and wire the button.
 * Pressing the button dismisses the dialog, asks AgeVerifyNavigator for the next step, then fires
 * the caller's callback. The builder shares its dialog and view fields between build and
 * bindListeners, so the listeners can only be bound once build has filled those fields.
 */
package com.lorneren.ui.view.age;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lorneren.bigdata.behaviour.BehaviourManager;
import com.lorneren.logic.SdkConfigs;
import com.lorneren.logic.SdkUtils;
import com.lorneren.open.SimpleCallback;
import com.lorneren.ui.view.SDKDialog;
import com.lorneren.util.AgeVerifyNavigator;
import com.lorneren.util.ResUtils;
import com.lorneren.util.WindowUtils;

/**
 * Dialog shown once the age verification is agreed.
 */
public class SDKAgeVerifyAgreedDialog extends Dialog {

    private static final String logTag = "SDKAgeVerifyAgreedDialog";
    private SimpleCallback<Void> callback;

    public SDKAgeVerifyAgreedDialog(Context context) {
        super(context);
    }

    public SDKAgeVerifyAgreedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SDKAgeVerifyAgreedDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setCallback(SimpleCallback<Void> callback) {
        this.callback = callback;
    }

    /**
     * Keeps the window not focusable while super.show() adds it and WindowUtils.setupWindow
     * adjusts it, then clears the flag so the dialog can take input; both flag steps are skipped
     * when there is no window.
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
     * Runs the build on the UI thread, so callers on any thread can use it; the false cancel flag
     * stops back presses and outside touches from closing the SDKDialog built here.
     */
    public static void showAgreedDialog(final Activity activity, final SimpleCallback<Void> callback) {
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BehaviourManager.getInstance().track("8", 0, null, null);
                AgreedDialogBuilder builder = new AgreedDialogBuilder(activity);
                builder.setCancelFlag(false);
                builder.setCallback(callback);
                SDKDialog agreedDialog = builder.build();
                agreedDialog.show();
            }
        });
    }

    /**
     * Swallows the back key so it cannot close this dialog.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    /**
     * Holds the activity, cancel flag and callback until build makes the SDKDialog; each build
     * call overwrites the dialog, contentView and agreeButton fields.
     */
    private static class AgreedDialogBuilder extends AgeVerifyDialogBase {

        private Activity activity;
        private boolean cancelable;
        private SimpleCallback<Void> callback;

        TextView contentView;
        Button agreeButton;
        SDKDialog dialog;

        public AgreedDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        private void bindListeners() {
            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then hands off to AgeVerifyNavigator for the next step and
                    // tells the caller, when one is given, that the dialog was agreed.
                    dialog.dismiss();
                    AgeVerifyNavigator.navigateNext(activity);
                    if (callback != null) {
                        callback.callback(null);
                    }
                }
            });
        }

        AgreedDialogBuilder setCancelFlag(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Style and layout are looked up by string name through ResUtils; the unify-UI setting
         * picks the styleable layout and also turns off the theme-color styling below.
         */
        public SDKDialog build() {
            dialog = new SDKDialog(activity, ResUtils.getStyleId(activity, "super_dialog_style"));
            View view = null;
            if (SdkConfigs.load(activity).isUseUnifyUi()) {
                view = ResUtils.inflateLayout(activity, "super_dialog_age_verify_styleable_agreed", (ViewGroup) null);
            } else {
                view = ResUtils.inflateLayout(activity, "super_dialog_age_verify_agreed", (ViewGroup) null);
            }

            dialog.setContentView(view);

            contentView = (TextView) ResUtils.findViewByName(view, "super_age_verify_agree_content");

            agreeButton = (Button) ResUtils.findViewByName(view, "super_age_verify_agree_btn");

            final String colorStr = getThemeColor();
            // The primary button style applies only when getThemeColor returns non-empty text and
            // unify UI is off.
            if (!TextUtils.isEmpty(colorStr) && !SdkConfigs.load(activity).isUseUnifyUi()) {
                applyPrimaryButtonStyle(activity, agreeButton);
            }

            bindListeners();
            // cancelable is whatever setCancelFlag last stored, false if it was never called.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return dialog;

        }

        AgreedDialogBuilder setCallback(SimpleCallback<Void> callback) {
            this.callback = callback;
            return this;
        }
    }
}
