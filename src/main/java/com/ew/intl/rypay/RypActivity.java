/*
 * Hosts a single payment attempt in an empty FrameLayout activity. start puts a ZFConfig into the
 * intent, and onCreate restores it, checks it and its server id, then asks RyClientManager for a
 * fresh IRypClient. It initialises that client with a result callback and immediately starts
 * payment behind a loading indicator. The callback ends the activity either way: failures are
 * tracked, optionally toasted and passed to PayManager.closeWithReason, while results go to
 * PayManager.handleResult. onSaveInstanceState writes the config back so a recreated activity
 * continues with the same order.
 */
package com.ew.intl.rypay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;

import com.ew.intl.behaviour.BigDataBehaviourManager;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.logic.PayManager;
import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.IRypClient;
import com.ew.intl.open.SdkProductInfo;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.open.ZFResult;
import com.ew.intl.util.LogUtils;

public class RypActivity extends BaseActivity {

    public static final int REQUEST_CODE = 9012;

    private static final String TAG = LogUtils.makeTag("RypActivity");
    /**
     * Key for the parcelable ZFConfig in both the launch intent and the saved-instance bundle.
     */
    private static final String CONFIG_KEY = "ZFConfig";

    private ZFConfig config;
    private IRypClient client;
    private ActivityResultLauncher launcher;
    private SdkProductInfo productInfo;

    public static void start(Context context, ZFConfig config) {
        Intent intent = new Intent(context, RypActivity.class);
        intent.putExtra(CONFIG_KEY, config);
        SdkHelper.startIntent(context, intent);
    }

    /**
     * A saved bundle takes precedence over the intent, so after recreation the config comes from
     * onSaveInstanceState rather than the original launch.
     */
    private void restoreConfig(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            config = savedInstanceState.getParcelable(CONFIG_KEY);
        } else {
            config = getIntent().getParcelableExtra(CONFIG_KEY);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));

        restoreConfig(savedInstanceState);

        validateAndInit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(CONFIG_KEY, config);
        super.onSaveInstanceState(outState);
    }


    /**
     * Either check failing reports an ExError with code -1 and finishes the activity before any
     * client is created.
     */
    private void validateAndInit() {
        if (null == config) {
            handleError(new ExError(-1, getString("ew_error_param_wrong"), "hpa95116"));
            return;
        }

        if (TextUtils.isEmpty(config.getServerId())) {
            handleError(new ExError(-1, getString("ew_server_id_null"), "hpa99113"));
            return;
        }

        client = RyClientManager.getInstance().createIapClient();

        // The result callback is attached in init before doZF is called in beginPayment, so both
        // outcomes are routed to handleError or handleResult.
        client.init(this, config, new Callback<ZFResult>() {
            @Override
            public void onError(ExError error) {
                hideLoading();
                handleError(error);
            }

            @Override
            public void onSuccess(ZFResult data) {
                handleResult(data);
            }
        });

        beginPayment();
    }

    private void beginPayment() {
        showLoading();
        startPayment();
    }

    private void startPayment() {
        client.doZF();
    }

    private void finishWithMessage(String message) {
        PayManager.closeWithReason(getApplicationContext(), message);
        finishSelf();
    }


    /**
     * Shared failure path for validation errors and client errors. The message is shown only when
     * the pay-tips setting is on, but it is always handed to PayManager.closeWithReason before the
     * activity finishes.
     */
    protected void handleError(ExError error) {
        BigDataBehaviourManager.getInstance().trackZfFail(error.getCode(), error.getMsg());

        hideLoading();
        if (SdkConfig.get(SdkHelper.getContext()).isShowPayTipsDialog()) {
            showToast(error.getMsg());
        }
        finishWithMessage(error.getMsg());
    }

    /**
     * Success path: unlike handleError, nothing is tracked here. The result goes to
     * PayManager.handleResult before the activity finishes.
     */
    private void handleResult(ZFResult data) {
        hideLoading();
        if (SdkConfig.get(SdkHelper.getContext()).isShowPayTipsDialog()) {
            showToast(getString("ew_zf_finished"));
        }

        PayManager.handleResult(SdkHelper.getContext(), data);
        finishSelf();
    }

}
