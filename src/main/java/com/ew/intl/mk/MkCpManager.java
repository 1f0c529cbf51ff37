/*
 * Bridges the SDK to an optional client that is created by reflection only when the client
 * business mode is 1. The pay, exit, submitReport, showReview and loadRewardedVideo methods first
 * check for that client and return silently when it is absent, so any callback passed to them is
 * then never invoked. doMkPcs takes a separate path: it shows a loading view and creates an order
 * through PayManager. PayOrderCallback then checks the order status, and PayValidateCallback hides
 * the loading view and delivers a ZFResult built by buildZFResult. Most AdProvider lifecycle and
 * ad hooks have empty bodies.
 */
package com.ew.intl.mk;

import android.app.Activity;
import android.content.Context;

import com.ew.intl.ad.AdProvider;
import com.ew.intl.ad.open.IyaInterstitialAdConfig;
import com.ew.intl.ad.open.IyaRewardedAdConfig;
import com.ew.intl.logic.PayManager;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.IMkCpClient;
import com.ew.intl.open.IMkCpClientFactory;
import com.ew.intl.open.IMkCpHandler;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.open.ZFResult;
import com.ew.intl.ui.view.LoadingUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.ToastUtils;
import com.ew.intl.util.reflect.ReflectUtils;
import com.ew.intl.util.LogUtils;
import com.lorneren.channel.open.ChannelExitListener;
import com.lorneren.openapi.CustomerServiceReportConfig;

public class MkCpManager implements IMkCpHandler, AdProvider {

    private static final String TAG = LogUtils.buildTag(MkCpManager.class.getName());
    /**
     * Factory looked up by name at runtime; if it cannot be instantiated, client stays null and
     * the manager works without a client.
     */
    private static final String FACTORY_CLASS_NAME = "com.ew.intl.open.MkCpClientFactory";

    private static volatile MkCpManager instance;
    /**
     * Set once in the constructor; it is null when the mode is not 1 or the factory could not be
     * created, which is what isClientUnavailable tests.
     */
    private final IMkCpClient client;

    public static MkCpManager getInstance() {
        if (instance == null) {
            synchronized (MkCpManager.class) {
                if (instance == null) {
                    instance = new MkCpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs once, on the first getInstance call, so the mode read here decides for the life of the
     * static instance whether a client exists.
     */
    private MkCpManager() {
        if (SdkConfig.getInstance().getClientBizMode() == 1) {
            final IMkCpClientFactory factory = ReflectUtils.createInstance(FACTORY_CLASS_NAME, IMkCpClientFactory.class);
            if (factory != null) {
                client = factory.createClient();
                // Registers this manager with the client, so the client can reach it through the
                // IMkCpHandler interface.
                client.setHandler(this);
            } else {
                client = null;
            }
        } else {
            client = null;
        }
    }

    private boolean isClientUnavailable() {
        return client == null;
    }

    // Creates an order first; the order is then validated before the result is delivered.
    @Override
    public void doMkPcs(Activity activity, ZFConfig config, int zfType, int mode, Callback<ZFResult> callback) {
        // The loading view stays up until PayOrderCallback hides it on an order error, or until
        // PayValidateCallback hides it once validation answers.
        LoadingUtils.getInstance().show(activity);
        // The mode is not used here; it travels inside PayOrderCallback and is used for the later
        // order-status check.
        PayManager.createOrder(SdkUtils.getContext(), config, config.getPrice(), config.getCurrency(), zfType,
                new PayOrderCallback(this, mode, config, callback));
    }

    public void pay(final Activity activity, final ZFConfig config) {
        if (isClientUnavailable()) {
            return;
        }
        // On failure the error message is both shown as a toast and passed to closeWithReason; on
        // success a finished toast is shown and the result goes to PayManager.handleResult.
        client.doZF(activity, config, new Callback<ZFResult>() {
            @Override
            public void onError(ExError err) {
                ToastUtils.show(SdkUtils.getContext(), err.getMsg());
                PayManager.closeWithReason(activity, err.getMsg());
            }

            @Override
            public void onSuccess(ZFResult zfResult) {
                ToastUtils.show(SdkUtils.getContext(), ResourceUtils.getString(SdkUtils.getContext(), "ew_zf_finished"));
                PayManager.handleResult(activity, zfResult);
            }
        });
    }

    public void exit(final Activity activity, ChannelExitListener listener) {
        if (isClientUnavailable()) {
            return;
        }
        client.doExit(activity, listener);
    }

    /**
     * Copies every field from the request config rather than from any server response, and sets
     * the Google order field to an empty string on this path.
     */
    final ZFResult buildZFResult(final ZFConfig data) {
        ZFResult result = new ZFResult();
        result.setPrice(data.getPrice());
        result.setCurrency(data.getCurrency());
        result.setCpOrder(data.getOrder());
        result.setGoogleOrder("");
        result.setProductId(data.getProductId());
        result.setServerId(data.getServerId());
        result.setServerName(data.getServerName());
        result.setRoleId(data.getRoleId());
        result.setRoleName(data.getRoleName());
        result.setMark(data.getMark());
        return result;
    }

    public void submitReport(CustomerServiceReportConfig data, Callback<Void> callback) {
        if (isClientUnavailable()) {
            return;
        }
        client.submitReportInfo(data, callback);
    }

    public void showReview(Activity activity, Callback<Void> callback) {
        if (isClientUnavailable()) {
            return;
        }
        client.showReview(activity, callback);
    }

    @Override
    public void onAppCreate(Context context) {

    }

    @Override
    public void init(Activity activity, boolean isTest, SimpleCallback<Void> callback) {
        // Answers immediately with a null value and accepts a null callback.
        if (callback != null) {
            callback.callback(null);
        }
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void showDebugView(Activity activity) {

    }

    @Override
    public void loadInterstitialVideo(Activity activity, IyaInterstitialAdConfig config) {

    }

    @Override
    public void showGDPRDialog(Activity activity, SimpleCallback<Void> callback) {

    }

    @Override
    public boolean shouldShowGdprEntrance() {
        // Always returns false for this provider.
        return false;
    }

    @Override
    public void loadRewardedVideo(Activity activity, IyaRewardedAdConfig config) {
        if (isClientUnavailable()) {
            return;
        }
        client.loadRewardedVideo(activity, config);
    }
}
