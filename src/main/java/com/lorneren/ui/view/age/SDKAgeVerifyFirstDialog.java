/*
 * Runs the first age-verification step: a non-cancellable dialog where the player picks whether
 * they are above or below the configured age limit. showDialog posts to the UI thread, records
 * behaviour event "1" and has FirstBuilder inflate one of two layouts chosen by SdkConfigs, fill
 * its texts from the shared InnerUserData and wire its listeners. Picking an option only records
 * the choice and restyles the views. Confirm then either asks Play Age Signals first (above-limit
 * choice) or goes straight to the server with type 2. The server reply either completes through
 * the success callback or hands off to SDKAgeVerifyParentDialog, and a loading dialog kept in the
 * builder covers the wait.
 */
package com.lorneren.ui.view.age;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.play.agesignals.AgeSignalsManager;
import com.google.android.play.agesignals.AgeSignalsManagerFactory;
import com.google.android.play.agesignals.AgeSignalsRequest;
import com.google.android.play.agesignals.AgeSignalsResult;
import com.lorneren.R;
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
import com.lorneren.util.AgeVerifyNavigator;
import com.lorneren.util.ResUtils;
import com.lorneren.util.ThemeHelper;
import com.lorneren.util.ToastUtil;
import com.lorneren.util.WindowUtils;

import java.util.Objects;

/**
 * Age Verification Dialog
 */
public class SDKAgeVerifyFirstDialog extends Dialog {

    private static final String TAG = "SDKAgeVerifyFirstDialog";

    /**
     * callback
     */
    private SimpleCallback<Void> callback;

    public SDKAgeVerifyFirstDialog(Context context) {
        super(context);
    }

    public void setCallback(SimpleCallback<Void> callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        // The window is non-focusable while it appears, and the system UI is hidden before focus
        // is restored, so the window taking focus during show does not bring the system bars back.
        // Clearing the flag afterwards lets the dialog take focus and key input again.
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

    public SDKAgeVerifyFirstDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Shows the age selection dialog on the UI thread
     *
     * @param activity activity
     */
    public static void showDialog(Activity activity, ChannelUserInfo userInfo, SimpleCallback<Void> callback) {
        // All view work happens inside this runnable, so callers may invoke showDialog from any
        // thread; a new builder is made per call, so each dialog starts with no option selected.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BehaviourManager.getInstance().track("1", 0, null, null);
                FirstBuilder builder = new FirstBuilder(activity, userInfo);
                // With cancelable false the built SDKDialog ignores back presses and outside
                // touches, so the player leaves it only through the confirm flow.
                builder.setCancelable(false);
                builder.setCallback(callback);
                builder.build2().show();
            }
        });
    }

    protected SDKAgeVerifyFirstDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The empty override means the back key never dismisses an instance of this class.
     */
    @Override
    //Disable return button
    public void onBackPressed() {
    }

    static class FirstBuilder extends AgeVerifyDialogBase {

        private SDKDialog dialog;
        private Activity activity;
        private ChannelUserInfo userInfo;
        private SimpleCallback<Void> successCallback;
        private boolean cancelable;
        private TextView contentText;
        private TextView ageAboveView;
        private TextView ageBelowView;
        private Button confirmButton;

        /**
         * Only found in the unified-UI layout; in the classic layout they stay null, which is why
         * the click handlers check them before use.
         */
        private ImageView ageAboveCheck;
        private ImageView ageBelowCheck;
        /**
         * Exactly one of these is true after any option click, and both are false until the first
         * one; confirm does nothing while both are false.
         */
        private boolean aboveSelected,belowSelected;
        /**
         * Created lazily by showLoading and reset to null by dismissLoading, so each wait after a
         * dismissal gets a fresh loading dialog.
         */
        private LoadingDialog loadingDialog;
        private ThemeHelper helper;

        public FirstBuilder(Activity activity, ChannelUserInfo userInfo) {
            this.activity = activity;
            this.userInfo = userInfo;
        }

        FirstBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Must run before show: it inflates the view, binds the fields the listeners use and only
         * then calls setupClickListeners, which dereferences them. Both layouts must contain views
         * with the four shared names looked up below.
         */
        public SDKDialog build2() {
            dialog = new SDKDialog(activity, ResUtils.getStyleId(activity, "super_dialog_style"));
            View dialogView;
            SdkConfigs sdkConfig = SdkConfigs.load(activity);
            if (sdkConfig.isUseUnifyUi()) {
                dialogView = ResUtils.inflateLayout(activity, "super_dialog_age_verify_styleable_first", null);
                ageAboveCheck = (ImageView) ResUtils.findViewByName(dialogView, "super_age_verify_first_age_above_check");
                ageBelowCheck = (ImageView) ResUtils.findViewByName(dialogView, "super_age_verify_first_age_below_check");
            }else{
                dialogView = ResUtils.inflateLayout(activity, "super_dialog_age_verify_first", null);
            }
            dialog.setContentView(dialogView);
            contentText = (TextView) ResUtils.findViewByName(dialogView, "super_age_verify_first_content");
            ageAboveView = (TextView) ResUtils.findViewByName(dialogView, "super_age_verify_first_age_above");
            ageBelowView = (TextView) ResUtils.findViewByName(dialogView, "super_age_verify_first_age_below");
            confirmButton = (Button) ResUtils.findViewByName(dialogView, "super_age_verify_first_confirm");
            // Without user data the texts keep what the layout defines; otherwise the age limit
            // string fills the placeholder of both hint formats, so a limit of "18" appears in
            // both option labels.
            InnerUserData userData =DataManager.getInstance().getInnerUserData();
            if(userData !=null){
                String name = userData.getAgeLimit();
                String etRule= userData.getAgeVerifyContent();
                contentText.setText(etRule);
                ageAboveView.setText(String.format(ResUtils.getString(activity, "super_age_verify_hint3"),name));
                ageBelowView.setText(String.format(ResUtils.getString(activity, "super_age_verify_hint4"),name));
            }
            setupClickListeners();
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        FirstBuilder setCallback(SimpleCallback<Void> callback) {
            this.successCallback = callback;
            return this;
        }

        /**
         * Each option click reloads SdkConfigs to pick its styling path, matching the setting that
         * chose the layout in build2.
         */
        private void setupClickListeners() {
            ageAboveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aboveSelected = true;
                    belowSelected = false;
                    SdkConfigs sdkConfig = SdkConfigs.load(activity);
                    if (sdkConfig.isUseUnifyUi()) {
                        if(ageAboveCheck!=null) ageAboveCheck.setVisibility(View.VISIBLE);
                        if(ageBelowCheck!=null) ageBelowCheck.setVisibility(View.INVISIBLE);
                        // In the unified UI the active background on confirm marks that a choice
                        // exists; its text colour is left to the layout.
                        confirmButton.setBackgroundResource(ResUtils.getDrawableId(activity, "super_age_verify_styleable_btn_bg_active"));
                    }else{
                        // With no theme colour the stock selected drawables are used; otherwise
                        // the AgeVerifyDialogBase helpers style the chosen option and the confirm
                        // button.
                        String themeColor = getThemeColor();
                        if (TextUtils.isEmpty(themeColor)) {
                            ageAboveView.setBackgroundResource(ResUtils.getDrawableId(activity, "super_age_verify_bg_btn_stroke_select"));
                            confirmButton.setBackgroundResource(ResUtils.getDrawableId(activity, "super_age_verify_bg_btn_solid_select"));
                        } else {
                            if (helper == null) {
                                helper = new ThemeHelper(activity);
                            }
                            applySolidStyle(activity, confirmButton);
                            applyStrokeStyle(activity, ageAboveView);
                        }
                        // The other option is reset to the normal stroke so only one looks
                        // selected, even after switching choices.
                        ageBelowView.setBackgroundResource(ResUtils.getDrawableId(activity, "super_age_verify_bg_btn_stroke_normal"));
                        confirmButton.setTextColor(ResUtils.getColor(activity, "super_white"));
                    }

                }
            });

            ageBelowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aboveSelected = false;
                    belowSelected = true;
                    SdkConfigs sdkConfig = SdkConfigs.load(activity);
                    if (sdkConfig.isUseUnifyUi()) {
                        if(ageBelowCheck!=null) ageBelowCheck.setVisibility(View.VISIBLE);
                        if(ageAboveCheck!=null) ageAboveCheck.setVisibility(View.INVISIBLE);
                        confirmButton.setBackgroundResource(ResUtils.getDrawableId(activity, "super_age_verify_styleable_btn_bg_active"));
                    }else{
                        String themeColor = getThemeColor();
                        if (TextUtils.isEmpty(themeColor)) {
                            ageBelowView.setBackgroundResource(ResUtils.getDrawableId(activity, "super_age_verify_bg_btn_stroke_select"));
                            confirmButton.setBackgroundResource(ResUtils.getDrawableId(activity, "super_age_verify_bg_btn_solid_select"));
                        } else {
                            if (helper == null) {
                                helper = new ThemeHelper(activity);
                            }
                            applySolidStyle(activity, confirmButton);
                            applyStrokeStyle(activity, ageBelowView);
                        }
                        ageAboveView.setBackgroundResource(ResUtils.getDrawableId(activity, "super_age_verify_bg_btn_stroke_normal"));
                        confirmButton.setTextColor(ResUtils.getColor(activity, "super_white"));
                    }
                }
            });

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before any choice are ignored with no feedback.
                    if(!aboveSelected && !belowSelected) return;
                    // The loading dialog stays up across both the Age Signals call and the server
                    // request; sendAgeVerify and the Age Signals error branches are what close it.
                    showLoading(null);
                    // Type 1 stands for the above-limit choice and 2 for below-limit; only the
                    // below-limit branch passes this value on, because the above-limit path lets
                    // the Age Signals result pick the type.
                    int status =aboveSelected?1:2;
                    if(aboveSelected){
                        checkAgeSignals2( activity);
                    }else{
                        sendAgeVerify(status);
                    }

                }
            });
        }

        /**
         * On success both the loading dialog and this dialog close; a status of "1" completes
         * through successCallback, and any other status, including null, opens the guardian dialog
         * with no callback. On error only the loading closes, so the player stays here with the
         * choice kept and can confirm again.
         */
        private void sendAgeVerify(int status) {

            AgeVerifyHelper.verifyAgeWithType(activity, userInfo,status, new ApiCallback<AgeVerifyData>() {
                @Override
                public void onSuccess(AgeVerifyData result) {
                    dismissLoading();
                    dialog.dismiss();
                    if (Objects.equals(result.getStatus(), "1")) {
                        //Certified adult
                        successCallback.callback(null);
                    }else{
                        //Guardian filing process
                        SDKAgeVerifyParentDialog.showDialog(activity, userInfo, null);
                    }
                }
                @Override
                public void onError(ErrorInfo errorInfo) {
                    dismissLoading();
                    //Request failed
                    if (errorInfo != null) {
                        // For example, code 1001 with message "timeout" shows "1001 : timeout"; a
                        // null errorInfo shows nothing.
                        String reason = errorInfo.getErrorCode() + " : " + errorInfo.getErrorMsg();
                        ToastUtil.show(activity, reason);
                    }
                }
            });

        }

        /**
         * Returns early when the activity is not alive, and posts to the UI thread because it is
         * called from API and Age Signals callbacks. Clearing the field lets the next showLoading
         * build a new dialog.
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

        /**
         * dismiss
         *
         * @param dialog dialog
         * @param op     op
         */
        private static void dismissDialog(DialogInterface dialog, int op) {
            dialog.dismiss();
        }

        /**
         * loading dialog
         *
         * @param message message
         */
        protected void showLoading(String message) {
            // Skipped when SdkUtils reports the activity as not alive; an existing loading dialog
            // is reused rather than a second one being built.
            if (!SdkUtils.isActivityAlive(activity)) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog.Builder(activity)
                                .setMessage(message)
                                .build();
                    }
                    loadingDialog.show();
                }
            });
        }
        private void onCheckStarted(Activity activity ) {

        }
        /**
         * Uses Play Age Signals to check the user's age
         *
         * @param activity activity
         */
        private void checkAgeSignals2(Activity activity) {

            // The manager is built on the application context. The listeners map userStatus: 0
            // sends type 1, 1 or 2 send type 2, and any other value, like a failed task, closes
            // the loading and shows an error dialog whose dismissal hands off to
            // AgeVerifyNavigator. For example, a status of 2 sends type 2 even though the player
            // picked the above-limit option.
            AgeSignalsManager manager = AgeSignalsManagerFactory.create(activity.getApplicationContext());
            AgeSignalsRequest request = AgeSignalsRequest.builder().build();
            manager.checkAgeSignals(request)
                    .addOnSuccessListener(result -> {
                        result.installId();
                        if (Objects.equals(result.userStatus(), 0)) {
                            sendAgeVerify(1);
                        }else if(Objects.equals(result.userStatus(), 2)
                                ||Objects.equals(result.userStatus(), 1)){
                            //Send minor status
                            sendAgeVerify(2);
                        }else{
                            // This dialog is not dismissed on this path, so it stays under the
                            // error dialog with its selection kept.
                            dismissLoading();
                            SDKDialog.showErrorDialog(activity, new ErrorInfo(-1,activity.getString(R.string.super_unknown_age)), true, (dialog, op) -> AgeVerifyNavigator.navigate(activity));
                        }
                    })
                    .addOnFailureListener(exception -> {
                        //Age could not be determined
                        dismissLoading();
                        SDKDialog.showErrorDialog(activity, new ErrorInfo(-1, activity.getString(R.string.super_unknown_age)), true, (dialog, op) -> {
                            AgeVerifyNavigator.navigate(activity);
                        });
                    });
        }

        /**
         * The dialog and op arguments are not read; it only forwards to AgeVerifyNavigator.
         */
        private static void handleDismiss(Activity activity, DialogInterface dialog, int op) {
            AgeVerifyNavigator.navigate(activity);
        }

        /**
         * handle AgeSignal detection result
         */
        private void handleSignalsResult(Activity activity, AgeSignalsResult result) {

            // Same mapping as the listener in checkAgeSignals2, except that statuses 3 and 4 are
            // named explicitly and any unlisted value gets a plain message dialog.
            switch (result.userStatus()) {
                case 0:
                    sendAgeVerify(1);
                    break;

                case 1:
                case 2:
                   //Send minor status
                    sendAgeVerify(2);
                    break;

                case 3:
                case 4:
                    //Age could not be determined
                    SDKDialog.showErrorDialog(activity, new ErrorInfo(-1,activity.getString(R.string.super_unknown_age)), true, (dialog, op) -> AgeVerifyNavigator.navigate(activity));
                    break;
                default:
                    // The message is a fixed literal rather than a resource, and its dialog only
                    // closes itself without navigating.
                    SDKDialog.showMessage(activity,  "输入的年龄状态有误", (dialog, op) -> dismissDialog(dialog, op));
                    break;
            }
        }

        /**
         * handle AgeSignal detection failure
         */
        private void handleSignalsFailure(Activity activity, Exception e) {
            //Falls back to the guardian flow
            SDKAgeVerifyParentDialog.showDialog(activity, userInfo, null);
        }

    }

}
