/*
 * Optional integration with the FennoNixSdk risk library, whose presence is checked once by class
 * name when the singleton is built. initSdk initialises the library with a default RiskInitConfig
 * and fetches a device token asynchronously, only to log how long the fetch took. getDeviceToken
 * falls back to an empty string and showCaptcha to an immediate onFailed when the library is
 * missing. showCaptcha adapts the library's CaptchaCallback to RiskCallback and skips a null
 * callback.
 */
package com.ew.intl.risk;

import android.app.Activity;
import android.util.Log;

import com.ew.intl.logic.SdkHelper;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.reflect.ReflectUtils;
import com.fennonix.sdk.open.CaptchaCallback;
import com.fennonix.sdk.open.FennoNixSdk;
import com.fennonix.sdk.open.RiskInitConfig;

import java.util.HashMap;

/**
 * Singleton wrapper that checks isAvailable before every FennoNixSdk call, so those classes are used
 * only when present.
 */
public class RiskManager {

    private static volatile RiskManager instance;
    public static final String SDK_CLASS_NAME = "com.fennonix.sdk.open.FennoNixSdk";
    /**
     * Final and set in the constructor, so availability stays fixed for the life of the instance.
     */
    private final boolean available;

    private static final String TAG = LogUtils.makeTag("RiskManager");

    private RiskManager() {
        // The library is probed by class name here rather than referenced through one of its
        // classes.
        available = ReflectUtils.classExists(SDK_CLASS_NAME);
        Log.w(TAG, "FennoNixSdk is Available：" + available);
    }

    public static RiskManager getInstance() {
        if (null == instance) {
            synchronized (RiskManager.class) {
                if (null == instance) {
                    instance = new RiskManager();
                }
            }
        }
        return instance;
    }

    public void initSdk() {
        LogUtils.debug(TAG, "FennoNixSdk init.");

        if (!isAvailable()) {
            LogUtils.debug(TAG, "init: FennoNixSdk is disabled.");
            return;
        }

        RiskInitConfig config = new RiskInitConfig();

        FennoNixSdk.init(SdkHelper.getAppContext(), config, null);

        // ts is captured before the request so the callback can log the elapsed time; a token
        // arriving 120 ms later logs "cost: 120ms".
        long ts = System.currentTimeMillis();
        FennoNixSdk.getDeviceTokenAsync(
            token -> {
                long cost = System.currentTimeMillis() - ts;
                LogUtils.debug(TAG, "getTokenAsync cost: " + cost + "ms, token: " + token);
            }
        );
    }

    public boolean isAvailable() {
        return available;
    }

    public String getDeviceToken() {
        if (isAvailable()) {
            return FennoNixSdk.getDeviceToken();
        }
        // Returns an empty string, not null, when the library is missing.
        return "";
    }

    public void showCaptcha(
            HashMap<String, String> extras,
            RiskCallback callback
    ) {
        // Passes a null Activity on to FennoNixSdk.showCaptcha.
        showCaptcha(null, extras, callback);
    }

    public void showCaptcha(
            Activity actContext,
            HashMap<String, String> extras,
            RiskCallback callback
    ) {
        if (!isAvailable()) {
            LogUtils.debug(TAG, "showCaptcha: FennoNixSdk is disabled.");
            if (null != callback) {
                // The fixed code invalidRiskSDK lets callers tell a missing library apart from a
                // failure reported by the SDK itself.
                callback.onFailed("invalidRiskSDK", "RiskSdk is disabled");
            }
            return;
        }

        // Each SDK result is forwarded unchanged, and the combined token becomes the token passed
        // to RiskCallback.onSuccess.
        FennoNixSdk.showCaptcha(actContext, extras, new CaptchaCallback() {
            @Override
            public void onSuccess(String combineToken) {
                if (null != callback) {
                    callback.onSuccess(combineToken);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (null != callback) {
                    callback.onFailed(errorCode, errorMsg);
                }
            }
        });
    }
}
