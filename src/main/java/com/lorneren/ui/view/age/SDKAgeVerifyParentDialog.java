/*
 * Runs the guardian step of age verification: a non-cancellable dialog that collects a guardian
 * email before moving on to SDKAgeVerifyConfirmDialog. showDialog posts to the UI thread, where
 * ParentBuilder inflates one of two layouts chosen by SdkConfigs and fills the explanatory text
 * from the shared InnerUserData. A text watcher on the email field swaps the status icon and the
 * next button's look as the field becomes empty or non-empty. The next button stores the trimmed
 * email in InnerUserData, records behaviour event "3", closes this dialog and opens the confirm
 * dialog with the same success callback.
 */
package com.lorneren.ui.view.age;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorneren.bigdata.behaviour.BehaviourManager;
import com.lorneren.bean.InnerUserData;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.data.DataManager;
import com.lorneren.logic.SdkConfigs;
import com.lorneren.logic.SdkUtils;
import com.lorneren.open.SimpleCallback;
import com.lorneren.ui.view.SDKDialog;
import com.lorneren.util.ResUtils;
import com.lorneren.util.WindowUtils;

/**
 * Age Verification Dialog
 */
public class SDKAgeVerifyParentDialog extends Dialog {

    private static final String TAG = "SDKAgeVerifyParentDialog";

    /**
     * callback
     */
    private SimpleCallback<Void> callback;

    public SDKAgeVerifyParentDialog(Context context) {
        super(context);
    }

    public void setCallback(SimpleCallback<Void> callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        // Same show sequence as the first dialog: non-focusable while it appears so hiding the
        // system UI is not undone by the window taking focus, then focusable again so the email
        // field can receive typing.
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        WindowUtils.hideSystemUI(getWindow());
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public SDKAgeVerifyParentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SDKAgeVerifyParentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    //Disable return button
    @Override
    public void onBackPressed() {
    }

    /**
     * Shows the guardian dialog on the UI thread
     *
     * @param activity activity
     */
    public static void showDialog(Activity activity, ChannelUserInfo userInfo, SimpleCallback<Void> callback) {
        // Each call builds a fresh builder on the UI thread; cancelable false keeps back presses
        // and outside taps from closing the dialog.
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ParentBuilder builder = new ParentBuilder(activity,userInfo);
                builder.setCancelable(false)
                        .setCallback(callback)
                        .build().show();
            }
        });
    }

    /**
     * Holds the views and callback for one shown dialog; successCallback is not called here, only
     * handed on to the confirm dialog, and can be null because the first dialog passes none.
     */
    private static class ParentBuilder extends AgeVerifyDialogBase {

        private SDKDialog dialog;
        private Activity activity;
        private ChannelUserInfo userInfo;
        private SimpleCallback<Void> successCallback;
        private boolean cancelable;
        private TextView contentView;
        private Button nextButton;
        private EditText emailInput;
        private ImageView iconView;

        public ParentBuilder(Activity activity, ChannelUserInfo userInfo) {
            this.activity = activity;
            this.userInfo = userInfo;
        }

        ParentBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Views are looked up after setContentView and before setupListeners, since the listeners
         * dereference them; both layouts must define all four names. Without user data the content
         * keeps the layout's text.
         */
        public SDKDialog build() {
            dialog = new SDKDialog(activity, ResUtils.getStyleId(activity, "super_dialog_style"));
            View dialogView;
            SdkConfigs sdkConfig = SdkConfigs.load(activity);
            if (sdkConfig.isUseUnifyUi()) {
                dialogView = ResUtils.inflateLayout(activity, "super_dialog_age_verify_styleable_parent", null);
            }else{
                dialogView = ResUtils.inflateLayout(activity, "super_dialog_age_verify_parent", null);
            }
            dialog.setContentView(dialogView);
            contentView = (TextView) ResUtils.findViewByName(dialogView, "super_age_verify_parent_content");
            nextButton = (Button) ResUtils.findViewByName(dialogView, "super_age_verify_parent_next");
            emailInput = (EditText) ResUtils.findViewByName(dialogView, "super_age_verify_parent_input");
            iconView = (ImageView) ResUtils.findViewByName(dialogView, "super_age_verify_parent_icon");
            InnerUserData userData =DataManager.getInstance().getInnerUserData();
            if(userData !=null){
                contentView.setText(userData.getParentContent());
            }
            setupListeners();
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        ParentBuilder setCallback(SimpleCallback<Void> callback) {
            this.successCallback = callback;
            return this;
        }

        private void setupListeners() {
            emailInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Checks the raw length, so spaces alone already show the verified icon and
                    // the active button even though the click handler trims them away and stops.
                    if(s.length()>0){
                        iconView.setImageResource(ResUtils.getDrawableId(activity, "super_verified"));
                        SdkConfigs sdkConfig = SdkConfigs.load(activity);
                        if (sdkConfig.isUseUnifyUi()) {
                            nextButton.setBackgroundResource(ResUtils.getDrawableId(activity, "super_age_verify_styleable_btn_bg_active"));
                            nextButton.setTextColor(ResUtils.getColor(activity, "super_white"));
                        }else{
                            // A theme colour, when set, tints the button through
                            // AgeVerifyDialogBase; otherwise the stock selected drawable is used.
                            String themeColor = getThemeColor();
                            if (TextUtils.isEmpty(themeColor)) {
                                nextButton.setBackgroundResource(ResUtils.getDrawableId(activity, "super_age_verify_bg_btn_solid_select"));
                            } else {
                                applySolidStyle(activity, nextButton);
                            }
                            nextButton.setTextColor(ResUtils.getColor(activity, "super_white"));
                        }
                    }else{
                        // Emptying the field restores the warning icon and the inactive button
                        // look in either UI mode.
                        iconView.setImageResource(ResUtils.getDrawableId(activity, "super_warning"));
                        SdkConfigs sdkConfig = SdkConfigs.load(activity);
                        if (sdkConfig.isUseUnifyUi()) {
                            nextButton.setBackgroundResource(ResUtils.getDrawableId(activity, "super_age_verify_styleable_btn_bg_inactive"));
                            nextButton.setTextColor(ResUtils.getColor(activity, "super_color_age_verify_text"));
                        }else{
                            nextButton.setBackgroundResource(ResUtils.getDrawableId(activity, "super_age_verify_bg_btn_stroke_normal"));
                            nextButton.setTextColor(ResUtils.getColor(activity, "super_color_age_verify_text"));
                        }
                    }
                }
            });

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String email = emailInput.getText().toString().trim();
                    if(TextUtils.isEmpty(email)) {
                        Log.i(TAG,"no email");
                       return;
                    }
                    // If no user data is loaded the email is not saved, yet the flow still goes on
                    // to the confirm dialog.
                    InnerUserData userData =DataManager.getInstance().getInnerUserData();
                    if(userData !=null){
                        userData.setParentEmail(email);
                    }
                    BehaviourManager.getInstance().track("3",0,null,null);
                        // This dialog is closed before the confirm dialog opens, so it is not left
                        // behind it.
                        dialog.dismiss();
                    SDKAgeVerifyConfirmDialog.showConfirm(activity, userInfo, successCallback);
                }
            });
        }

    }


}
