/*
 * Implements the IRiskFunc entry points: initialization, device token retrieval and captcha
 * display. init must run first. It stores the application context, clears persisted GlobalData,
 * picks test or production config, records the risk app id, turns the configured collect list into
 * a bit mask and sets up DXRisk. getDeviceTokenAsync fetches a token on a worker thread only while
 * none is stored, and returns the stored value afterwards. showCaptcha uses a dialog on a live
 * activity and starts CaptchaActivity otherwise.
 */
package com.fennonix.sdk.func;

import android.app.Activity;
import android.content.Context;

import com.dx.mobile.risk.DXRisk;
import com.fennonix.sdk.bean.AssetsConfig;
import com.fennonix.sdk.bean.EnvConfig;
import com.fennonix.sdk.bean.GlobalData;
import com.fennonix.sdk.func.captcha.CaptchaDialog;
import com.fennonix.sdk.open.CaptchaCallback;
import com.fennonix.sdk.open.IRiskFunc;
import com.fennonix.sdk.open.RiskCallback;
import com.fennonix.sdk.open.RiskInitConfig;
import com.fennonix.sdk.ui.CaptchaActivity;
import com.fennonix.sdk.util.LogUtil;
import com.fennonix.sdk.util.TextUtil;
import com.fennonix.sdk.util.ThreadPoolUtil;

import java.util.HashMap;

public class SdkCore implements IRiskFunc {
    private final static String TAG = LogUtil.tag("Core");
    /**
     * Once initialized is true, later init calls only refresh the application context.
     */
    private volatile static boolean initialized = false;
    private volatile static SdkCore instance;
    private volatile static boolean initializing = false;
    /**
     * init sets this to true for envMode 0 but never back to false, so a mode set earlier through
     * setTestMode is kept.
     */
    private boolean testMode = false;

    private SdkCore() {
    }

    public static SdkCore getInstance() {
        if (instance == null) {
            synchronized (SdkCore.class) {
                if (instance == null) {
                    instance = new SdkCore();
                }
            }
        }
        return instance;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public SdkCore setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    @Override
    public void init(Context context, RiskInitConfig initConfig) {
        LogUtil.debug(TAG, "init: {}", initConfig);
        SdkHelper.setAppContext(context);
        // The initializing flag makes a second call that arrives while the first is still running
        // log a warning and return.
        if (!initialized) {
            if (!initializing) {
                initializing = true;

                // Resetting wipes any stored GlobalData, including a cached device token, so each
                // fresh initialization leads to a new token fetch.
                DataManager.getInstance().reset();

                // An envMode of 0 selects the dev section of the assets config; any other value
                // keeps the current mode.
                if (initConfig.getEnvMode() == 0) {
                    setTestMode(true);
                    LogUtil.warn(TAG, "FennoNix: 测试环境");
                }
                EnvConfig config = AssetsConfig.getConfigFor(isTestMode());
                // The app id stored and saved here is what getDeviceTokenAsync later passes to
                // DXRisk.getToken.
                DataManager.getInstance().getGlobalData().setAppId(config.getRiskConfig().getAppId());
                DataManager.getInstance().save();

                // Privacy flags are set before setup and come from the collect list of the same
                // environment.
                DXRisk.setAllowPrivacyList(buildCollectFlags(initConfig));
                DXRisk.setup(context);
                initialized = true;

                initializing = false;
            } else {
                LogUtil.warn(TAG, "正在初始化中, 请勿重复调用");
            }
        }
    }

    @Override
    public void getDeviceTokenAsync(final RiskCallback callback) {
        // Before init completes this does nothing, and the callback is not invoked.
        if (initialized) {
            GlobalData globalData = DataManager.getInstance().getGlobalData();
            final String deviceToken = globalData.getDeviceToken();
            // An empty token starts a fetch. A stored token is handed to the callback
            // synchronously on the caller's thread.
            if (!TextUtil.isNotEmpty(deviceToken)) {
                ThreadPoolUtil.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap<String, String> map = new HashMap<>();
                            // The URL and timeout come from getActiveConfig, the section matching
                            // the current test mode. For example, a config with no timeout gives
                            // "2000".
                            map.put("KEY_URL", AssetsConfig.getActiveConfig().getRiskConfig().getUrl());
                            map.put("KEY_DELAY_MS_TIME", "" + AssetsConfig.getActiveConfig().getRiskConfig().getTimeout());
                            globalData.setDeviceToken(DXRisk.getToken(globalData.getAppId(), map));
                            DataManager.getInstance().save();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The callback is posted to the main thread even when getToken threw. In
                        // that case it receives whatever token GlobalData still holds.
                        if (callback != null) {
                            SdkHelper.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFinished(globalData.getDeviceToken());
                                }
                            });
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.onFinished(deviceToken);
                }
            }
        }
    }

    @Override
    public String getDeviceToken() {
        // Without a stored context this returns an empty string. Otherwise it returns what
        // GlobalData holds, which stays empty until a getDeviceTokenAsync fetch has finished.
        if (SdkHelper.getContext() == null) {
            return "";
        } else {
            return DataManager.getInstance().getGlobalData().getDeviceToken();
        }
    }

    @Override
    public void showCaptcha(final Activity activity, final HashMap<String, String> config, final CaptchaCallback listener) {
        // If the context was never set, the listener gets onSuccess with an empty token instead of
        // onFailed.
        if (SdkHelper.getContext() == null) {
            LogUtil.warn(TAG, "showCaptcha err: 未初始化");
            if (listener != null) {
                listener.onSuccess("");
            }
            return;
        }
        // A live activity hosts the captcha as a dialog, and its results are posted to the main
        // thread. Otherwise CaptchaActivity is started from the application context, and its
        // results are passed straight through.
        if (SdkHelper.isActivityAlive(activity)) {
            CaptchaDialog.show(activity, config, new CaptchaCallback() {
                @Override
                public void onSuccess(final String token) {
                    if (listener != null) {
                        SdkHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(token);
                            }
                        });
                    }
                }

                @Override
                public void onFailed(final String code, final String msg) {
                    if (listener != null) {
                        SdkHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailed(code, msg);
                            }
                        });
                    }
                }
            });
        } else {
            CaptchaActivity.start(SdkHelper.getContext(), config, new CaptchaCallback() {
                @Override
                public void onSuccess(String token) {
                    if (listener != null) {
                        listener.onSuccess(token);
                    }
                }

                @Override
                public void onFailed(String code, String msg) {
                    if (listener != null) {
                        listener.onFailed(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Matches substrings in the lower-cased joined collect string. For example, "IMEI,Mac" becomes
     * "imei,mac" and yields 1 | 0x10 = 17; "android_id" adds 64 and "imsi" adds 2. Because this is
     * substring matching, any entry that contains "mac" also sets that bit.
     */
    private long buildCollectFlags(RiskInitConfig initConfig) {
        String tmp = AssetsConfig.getConfigFor(isTestMode()).getRiskConfig().getCollect().toLowerCase();
        long flags = 0x0;
        if (TextUtil.contains(tmp, "android_id")) {
            flags |= 64L;
        }
        if (TextUtil.contains(tmp, "imei")) {
            flags |= 1L;
        }
        if (TextUtil.contains(tmp, "imsi")) {
            flags |= 2L;
        }
        if (TextUtil.contains(tmp, "mac")) {
            flags |= 0x10L;
        }
        return flags;
    }

    @Override
    public int getSdkVersionCode() {
        // Hard-coded value, equal to SdkConstants.VersionInfo.VERSION_CODE but not read from it.
        return 101;
    }
}
