/*
 * Runs one Google Play payment inside an otherwise empty activity. start puts a ZFConfig into the
 * launch intent, and onCreate reads it back, or takes it from saved state after the activity is
 * recreated. The config must exist and have a server id before it goes to GooglePayHelper.pay. The
 * helper's callbacks drive the loading indicator and the isPaying flag, and the outcome is
 * reported through PayResultHandler before the activity finishes itself. The back key may offer an
 * exit dialog.
 */
package com.ew.intl.google;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ew.intl.logic.ConfigManager;
import com.ew.intl.logic.PayManager;
import com.ew.intl.logic.PayResultHandler;
import com.ew.intl.logic.SdkCore;
import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.open.ZFResult;
import com.ew.intl.ui.view.DialogElement;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.StringUtils;
public class GooglePayActivity extends BaseActivity {

    private static final String logTag = LogUtils.makeTag("GooglePayActivity");
    /**
     * One key serves both the intent extra and the saved-state bundle, so either path restores the
     * same config.
     */
    protected static final String payConfigKey = "PayConfig";

    private boolean dialogShowing;
    /**
     * Read from ConfigManager on each creation; while false, the back key does nothing at all.
     */
    private boolean exitDialogEnabled;

    protected ZFConfig config;
    /**
     * True from requestPay until a success or failure callback; while true, back presses are
     * ignored.
     */
    private boolean isPaying;

    protected GooglePayHelper payHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化布局
        FrameLayout layout = new FrameLayout(this);
        setContentView(layout);

        // Must run before startPayFlow, which validates the restored config.
        restoreConfig(savedInstanceState);

        startPayFlow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets a recreated activity restore the config from the bundle instead of the intent.
        outState.putParcelable(payConfigKey, config);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // These returns never call super, so the back key never closes the activity directly; only
        // the exit button does.
        if (!exitDialogEnabled) {
            return;
        }
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (isPaying) {
            return;
        }
        if (dialogShowing) {
            return;
        }

        // Set before the dialog opens so further presses are ignored; each of the three handlers
        // clears it again.
        dialogShowing = true;
        showTwoBtnDialog(
                getString("ew_zf_canceled_title"), getString("ew_tip_exit_pay"),
                getString("ew_pay_canceled", new Object[]{-1}),
                (dialog, which) -> { // 退出支付
                    dialogShowing = false;
                    dialog.dismiss();
                    // Exiting cancels through PayManager and finishes without calling
                    // PayResultHandler.
                    PayManager.getInstance().cancelPay();
                    finishSelf();
                },
                getString("ew_go_on_pay"),
                (dialog, which) -> { // 继续支付
                    dialogShowing = false;
                    dialog.dismiss();
                },
                (dialog, which) -> { // 关闭
                    dialogShowing = false;
                    dialog.dismiss();
                }
        );
    }

    private void setup() {
    }

    private void restoreConfig(Bundle savedInstanceState) {
        // 恢复配置
        if (savedInstanceState != null) {
            // Saved state takes priority over the intent whenever a bundle is present.
            config = savedInstanceState.getParcelable(payConfigKey);
        } else {
            config = getIntent().getParcelableExtra(payConfigKey);
        }

        // 恢复flag
        isPaying = false;
        dialogShowing = false;
        exitDialogEnabled = ConfigManager.getInstance(this).isBackCancelEnabled();
    }

    private void startPayFlow() {
        // A missing config shows an error dialog and leaves payHelper null; the dialog's button
        // reports the failure and finishes.
        if (config == null) {
            showError(new ExError(
                    -1,
                    getString("ew_error_param_wrong"),
                    "gpa66116"));
            return;
        }

        // An empty server id is handled the same way as a missing config.
        if (StringUtils.isEmpty(config.getServerId())) {
            showError(new ExError(
                    -1,
                    getString("ew_server_id_null"),
                    "gpa70113"));
            return;
        }

        payHelper = new GooglePayHelper(this);
        setup();
        startPay();
    }

    private void startPay() {
        requestPay();
    }

    private void requestPay() {
        showLoading();
        // Set right after the loader appears, so the back key cannot open the exit dialog during
        // the request.
        isPaying = true;

        payHelper.pay(config, new GooglePayHelper.PayCallback() {
            @Override
            public void onLoadingStart() {
                showLoading();
            }

            @Override
            public void onLoadingEnd() {
                hideLoading();
            }

            @Override
            public void onSuccess(ZFResult result) {
                hideLoading();
                isPaying = false;
                // With result dialogs enabled, success is reported only after the close button is
                // pressed.
                if (ConfigManager.getInstance(SdkCore.getContext()).isPayResultDialogEnabled()) {
                    showOneBtnDialog(
                            getString("ew_zf_finished_title"),
                            getString("ew_zf_finished"),
                            getString("ew_close"),
                            (dialog, which) -> {
                                dialog.dismiss();
                                finishWithResult(result);
                            }
                    );
                } else {
                    finishWithResult(result);
                }
            }

            @Override
            public void onFailure(ExError error) {
                hideLoading();
                isPaying = false;
                if (ConfigManager.getInstance(SdkCore.getContext()).isPayResultDialogEnabled()) {
                    // The failure dialog shows a message and a detail element built from the same
                    // error; only its button reports error.getMsg().
                    DialogElement message = DialogElement.createMessage(getActivity(), error);
                    DialogElement detail = DialogElement.createDetail(getActivity(), error);
                    showSDKDialog(getString("ew_zf_failed_title"), message, DialogElement.createButton((dialog, which) -> {
                        dialog.dismiss();
                        finishWithError(error.getMsg());
                    }), detail, null);
                } else {
                    finishWithError(error.getMsg());
                }
            }
        });
    }

    private void finishWithResult(ZFResult result) {
        // Reports first, then finishes, so the result is delivered before the activity goes away.
        PayResultHandler.onPaySuccess(getApplicationContext(), result);
        finishSelf();
    }

    private void finishWithError(String message) {
        PayResultHandler.onPayFailed(getApplicationContext(), message);
        finishSelf();
    }

    protected void showError(ExError error) {
        SDKDialog.showError(this, error, (dialog, which) -> {
            dialog.dismiss();
            finishWithError(error.getMsg());
        });
    }

    /**
     * Entry point; the config travels as a Parcelable extra under payConfigKey.
     */
    public static void start(Context context, ZFConfig config) {
        Intent intent = new Intent(context, GooglePayActivity.class);
        intent.putExtra(payConfigKey, config);
        SdkCore.startActivity(context, intent);
    }
}
