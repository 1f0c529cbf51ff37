/*
 * Hosts a single payment request through the plug-in client on a screen whose only content is an
 * empty FrameLayout. start puts a ZFConfig into the launching Intent. onCreate reads it back, or
 * reads the saved copy after recreation. A missing config or an empty server id gets a one-button
 * error dialog; otherwise a client from OstManager is created, initialised and asked to pay
 * through doZF. Success goes to PayManager.handleResult, while errors and the dialog's button go
 * to PayManager.closeWithReason, and each of these then calls finishSelf.
 */
package com.ew.intl.ost;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ew.intl.logic.PayManager;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.IOstZFClient;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.open.ZFResult;
import com.ew.intl.util.StringUtils;

public class OstActivity extends BaseActivity {

    /**
     * The same key is used for the Intent extra and the saved-state bundle, so restoreState finds
     * the config in either place.
     */
    private static final String KEY_CONFIG = "ZfConfig";
    private static final String KEY_ZF_FLAG = "Zf";
    private ZFConfig config;
    private IOstZFClient client;
    /**
     * Set just before doZF is called and saved in onSaveInstanceState; once true, startRequest
     * does nothing, so a recreated activity does not start a second payment.
     */
    private boolean zfFlag;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(new FrameLayout(this));

        // restoreState must run first because checkConfigAndStart reads config and startRequest
        // reads zfFlag.
        restoreState(savedInstanceState);
        checkConfigAndStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 参数错误时未创建 client
        if (null != OstActivity.this.client) {
            OstActivity.this.client.endConnection();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving zfFlag next to the config is what lets restoreState skip the payment after
        // recreation.
        outState.putParcelable(KEY_CONFIG, config);
        outState.putBoolean(KEY_ZF_FLAG, zfFlag);

        super.onSaveInstanceState(outState);
    }

    /**
     * Static entry point; the config travels as an Intent extra under KEY_CONFIG and is read back
     * in restoreState on a fresh launch.
     */
    public static void start(Context context, ZFConfig config) {
        Intent intent = new Intent(context, OstActivity.class);
        intent.putExtra(KEY_CONFIG, config);
        SdkHelper.startIntent(context, intent);
    }

    /**
     * Back presses are swallowed, so the screen closes through finishWithError or finishWithResult
     * instead.
     */
    @Override
    public void onBackPressed() {
        // ignore
    }

    /**
     * 发起支付
     */
    private void requestZf() {
        final Callback<ZFResult> callback = new Callback<ZFResult>() {
            @Override
            public void onError(ExError error) {
                // The toast appears only when SdkConfig enables pay tips; finishWithError runs
                // either way.
                if (SdkConfig.getInstance(SdkHelper.getAppContext()).isShowPayTipsDialog()) {
                    showToast(getString("ew_zf_failed_title"));
                }
                finishWithError(error.getMsg());
            }

            @Override
            public void onSuccess(ZFResult item) {
                if (SdkConfig.getInstance(SdkHelper.getAppContext()).isShowPayTipsDialog()) {
                    showToast(getString("ew_zf_finished"));
                }

                finishWithResult(item);
            }
        };

        // client was created and initialised in checkConfigAndStart before startRequest reaches
        // this call.
        client.doZF(config, callback);
    }

    /**
     * 开始支付请求
     */
    private void startRequest() {
        // Guard against a repeated request: after recreation with a saved true flag, no new doZF
        // call is made.
        if (zfFlag) {
            return;
        }
        zfFlag = true;
        requestZf();
    }

    /**
     * 支付失败
     */
    private void finishWithError(String msg) {
        // The failure message is reported to PayManager before the screen closes, so the pay flow
        // ends with that reason.
        PayManager.closeWithReason(getApplicationContext(), msg);
        finishSelf();
    }

    protected void showErrorDialog(String msg) {
        String title = getString("ew_zf_failed_title");
        showDialog(title, msg);
    }

    private void restoreState(Bundle savedInstanceState) {
        // A saved bundle takes precedence over the Intent; on a fresh launch zfFlag starts false
        // so exactly one request is made.
        if (null != savedInstanceState) {
            config = savedInstanceState.getParcelable(KEY_CONFIG);
            zfFlag = savedInstanceState.getBoolean(KEY_ZF_FLAG);
        } else {
            config = getIntent().getParcelableExtra(KEY_CONFIG);
            zfFlag = false;
        }
    }

    private void checkConfigAndStart() {
        // A null config is reported before an empty server id, and in both cases the method
        // returns before any client exists.
        if (null == config) {
            showErrorDialog(getString("ew_error_param_wrong"));
            return;
        } else if (StringUtils.isEmpty(config.getServerId())) {
            showErrorDialog(getString("ew_server_id_null"));
            return;
        }

        // Each activity gets a new client, initialised with this activity before startRequest
        // calls doZF on it.
        client = OstManager.getInstance().createClient();
        client.init(OstActivity.this);

        startRequest();
    }

    private void finishWithResult(ZFResult result) {
        // Called only from the doZF success callback; PayManager gets the result first, then the
        // screen closes.
        PayManager.handleResult(getApplicationContext(), result);
        finishSelf();
    }

    protected void showDialog(String title, String msg) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Closing the dialog counts as a payment failure and reports the same message the
                // dialog showed.
                finishWithError(msg);
            }
        };
        String btnText = getString("ew_close");
        showOneBtnDialog(title, msg, btnText, listener);
    }
}
