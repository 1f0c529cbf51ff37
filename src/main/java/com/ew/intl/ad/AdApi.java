/*
 * Static facade that ad code calls instead of reaching into SDK internals. Flag and id getters ask
 * SdkConfig.loadConfig for the current config on every call. Logging goes to LogUtils, thread hops
 * and the app context come from SdkUtils, and the loading dialog is one shared LoadingUtils
 * object. The show and dismiss calls must therefore be paired across all callers.
 */
package com.ew.intl.ad;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.ui.view.LoadingUtils;
import com.ew.intl.util.LogUtils;

/**
 * 广告服务平台.
 */
public class AdApi {

    /**
     * Integer ad type codes accepted by the adType parameters below.
     */
    public static final int AD_TYPE_ONE = 1;
    public static final int AD_TYPE_TWO = 2;
    public static final int AD_TYPE_THREE = 3;

    /**
     * @return 广告可用
     */
    public static boolean isAdEnabled() {
        // Each call asks loadConfig(null) afresh and returns that config's isAdLoadingCancelable
        // value, so the result follows the current config.
        return com.ew.intl.logic.SdkConfig.loadConfig(null).isAdLoadingCancelable();
    }

    /**
     * @return 系统日志输出开关
     */
    public static boolean isDebugMode() {
        return LogUtils.isDebugEnabled();
    }

    public static boolean isAdReady() {
        // Returns only the config's show-GDPR-dialog flag; no adapter or load state is consulted.
        return com.ew.intl.logic.SdkConfig.loadConfig(null).isShowAdGdprDialog();

    }

    /**
     * @return SDK 主应用上下文
     */
    public static Context getContext() {
        return SdkUtils.getContext();
    }

    /**
     * 输出告警信息
     *
     * @param tag  标签
     * @param desc 描述
     */
    public static void logError(String tag, String desc) {
        LogUtils.error(tag, desc);
    }

    /**
     * 构造日志标签
     *
     * @param tag 标签
     * @return 格式化后的标签
     */
    public static String buildLogTag(String tag) {
        return LogUtils.buildTag(tag);
    }

    /**
     * 主线程执行
     *
     * @param runnable 操作
     */
    public static void runOnMainThread(Runnable runnable) {
        SdkUtils.runOnMainThread(runnable);
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delay) {
        SdkUtils.runDelayed(runnable, delay);
    }

    public static void logInfo(String tag, String s) {
        // Info messages go out at verbose level through LogUtils.
        LogUtils.verbose(tag, s);
    }

    public static void logException(String tag, String desc, Throwable throwable) {
        // Exceptions are logged at debug level, with the throwable passed along.
        LogUtils.debug(tag, desc, throwable);
    }

    public static String getPlatformId() {
        // Platform, channel and app key map to the config's AppLovin interstitial, banner and
        // plain ad unit ids respectively.
        return com.ew.intl.logic.SdkConfig.loadConfig(null).getApplovinInterstitialAdUnitId();
    }

    public static String getChannelId() {
        return com.ew.intl.logic.SdkConfig.loadConfig(null).getApplovinBannerAdUnitId();
    }

    public static String getAppKey() {
        return com.ew.intl.logic.SdkConfig.loadConfig(null).getApplovinAdUnitId();
    }

    public static void preloadAd(Context context, int adType, Callback<Void> callback) {
    }

    public static void showAd(Context context, int adType, Callback<Void> callback) {
    }

    public static void closeAd(Context context, int adType, Callback<Void> callback) {
    }

    public static boolean isAdSupported(Context context) {
        // Returns SdkUtils' limit-ad-tracking result for the given context.
        return SdkUtils.isLimitAdTracking(context);
    }

    public static void showAdDialog(Activity activity, boolean cancelable, DialogInterface.OnCancelListener listener) {
        // Config is read with the SdkUtils app context, not the activity. When the show-loading
        // flag is off, nothing is shown and the cancel listener is never registered.
        if (!com.ew.intl.logic.SdkConfig.loadConfig(SdkUtils.getContext()).isShowAdLoading()) {
            return;
        }

        // show and dismissDialog both act on the object returned by LoadingUtils.getInstance().
        // So dismissDialog closes whatever any caller showed through it.
        LoadingUtils.getInstance().show(activity, cancelable, listener);
    }

    public static void dismissDialog() {
        LoadingUtils.getInstance().hide();
    }
}
