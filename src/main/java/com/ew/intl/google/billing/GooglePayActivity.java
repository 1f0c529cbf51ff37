/*
 * Hosts one Google Play purchase in a blank activity. navigate packs the ZFConfig into the intent;
 * onCreate restores it from saved state or the intent, validates it and starts
 * GooglePayClient.pay. The pay listener toggles a loading indicator and the paying flag. Each
 * outcome shows an optional toast, reports through ModuleHelper and finishes the activity. For
 * purchases with an external offer URL, returning to the activity while paying counts as success,
 * and a back press may open a confirm dialog that reports a cancel.
 */
package com.ew.intl.google.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.ExError;
import com.ew.intl.open.Logger;
import com.ew.intl.open.ModuleHelper;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.open.ZFResult;

public class GooglePayActivity extends BaseActivity {

    private static final String TAG = Logger.makeLogTag("GooglePayActivity");

    /**
     * The same key is used for the launch intent extra and for the saved instance state, so a
     * recreated activity reads the same config.
     */
    protected static final String KEY_PAY_CONFIG = "PayConfig";

    protected ZFConfig mZFConfig;

    private boolean displayingBackPressDialog;
    private boolean enablePayBackPress;
    /**
     * Set from the moment the user-facing purchase starts until a result arrives. It blocks the
     * back-press dialog and drives the external-link handling in onResume.
     */
    private boolean paying;

    protected GooglePayClient mClient;


    private void checkPayInfo() {
        if (mZFConfig == null) {
            // Both validation failures report and finish before mClient is set, so doPay never
            // runs with a missing config or server ID.
            onPayFailed(getString("ew_error_param_wrong"));
            return;
        }

        if (TextUtils.isEmpty(mZFConfig.getServerId())) {
            onPayFailed(getString("ew_server_id_null"));
            return;
        }

        mClient = GooglePayClient.getInstance(this);

        initViews();
        initEvents();
    }

    public static void navigate(Context context, ZFConfig zfParams) {
        Intent intent = new Intent(context, GooglePayActivity.class);
        intent.putExtra(KEY_PAY_CONFIG, zfParams);
        ModuleHelper.startActivity(context, intent);
    }

    private void initViews() {
    }

    private void initEvents() {
        doPay();
    }

    private void onPaySuccess(ZFResult result) {
        if (ModuleHelper.isShowPayTipsDialog()) {
            showToast(getString("ew_zf_finished"));
        }
        // Success finishes the activity before calling back, whereas failure calls back before
        // finishing.
        finishSelf();
        ModuleHelper.callbackPaySuccess(result);
    }

    private void onPayFailed(String msg) {
        if (ModuleHelper.isShowPayTipsDialog()) {
            showToast(msg);
        }
        ModuleHelper.callbackPayFailed(msg);
        finishSelf();
    }

    private void doPay() {
        showLoading();
        mClient.pay(mZFConfig, new GooglePayClient.GooglePayListener() {
            @Override
            public void onUserPurchaseStart() {
                // Loading is hidden while the purchase UI is up; onUserPurchaseDone shows it again
                // until the final result arrives.
                paying = true;
                hideLoading();
            }

            @Override
            public void onUserPurchaseDone() {
                showLoading();
            }

            @Override
            public void onSuccess(ZFResult result) {
                hideLoading();
                if (Logger.isLogEnabled()) {
                    Logger.d(TAG, "getOrder onSuccess: %s", result);
                }
                paying = false;
                onPaySuccess(result);
            }

            @Override
            public void onFail(ExError error) {
                hideLoading();
                paying = false;
                onPayFailed(error.getMsg());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        initData(savedInstanceState);
        checkPayInfo();
    }

    private void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Saved state takes precedence, so after recreation the config comes from
            // onSaveInstanceState rather than the original intent.
            mZFConfig = savedInstanceState.getParcelable(KEY_PAY_CONFIG);
        } else {
            mZFConfig = getIntent().getParcelableExtra(KEY_PAY_CONFIG);
        }

        // Init some states
        paying = false;
        displayingBackPressDialog = false;
        // This is read once per creation, so later configuration changes do not affect this
        // activity.
        enablePayBackPress = ModuleHelper.isEnablePayBackPress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the purchase used an external offer URL, coming back while still paying is reported
        // as success with a result built from null. paying is cleared first, so a later resume
        // cannot report it twice.
        if (paying && mZFConfig.getExternalOfferUrl() != null && !mZFConfig.getExternalOfferUrl().isEmpty()) {
            // 添加对外链支付回来之后的处理
            paying = false;
            onPaySuccess(mClient.createPayResult(null));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_PAY_CONFIG, mZFConfig);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The dialog appears only when the option is enabled, the press is not a fast double
        // click, no purchase is in progress and no dialog is already showing. Otherwise the press
        // does nothing, because super.onBackPressed is never called.
        if (enablePayBackPress &&
                !ModuleHelper.isFastDoubleClick() &&
                !paying && !displayingBackPressDialog) {
            displayingBackPressDialog = true;
            showTwoBtnDialog(getString("ew_zf_canceled_title"), getString("ew_tip_exit_pay"),
                    getString("ew_pay_canceled", -1),
                    (dialog, which) -> {
                        displayingBackPressDialog = false;
                        dialog.dismiss();
                        // Confirming reports a cancel and finishes the activity; choosing to
                        // continue or dismissing the dialog only clears the showing flag.
                        ModuleHelper.callbackPayCancel();
                        finishSelf();
                    },
                    getString("ew_go_on_pay"),
                    (dialog, which) -> {
                        displayingBackPressDialog = false;
                        dialog.dismiss();
                    }, (dialog, which) -> {
                        displayingBackPressDialog = false;
                        dialog.dismiss();
                    });
        }
    }
}
