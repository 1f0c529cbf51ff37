/*
 * Drives SDK start-up requests. fetchInitConfig calls SdkApi.activate, tracks the outcome and
 * relays it to the caller on the UI thread. loadInitData tracks the start of init and sends
 * SdkApi.initSdk only after the risk check lets it through. The risk check calls straight through
 * when the EW_ENABLE_RISK meta-data flag is off or a risk token already exists; otherwise it
 * starts RiskManager and polls for the token on a TaskExecutor thread.
 */
package com.lorneren.logic;

import android.content.Context;

import com.lorneren.api.ApiCallback;
import com.lorneren.api.SdkApi;
import com.lorneren.bd.behaviour.BehaviourEventBuilder;
import com.lorneren.bd.behaviour.BehaviourTracker;
import com.lorneren.bean.ActivateResult;
import com.lorneren.bean.InnerInitData;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.SimpleCallback;
import com.lorneren.risk.RiskManager;
import com.lorneren.util.ConfigUtil;
import com.lorneren.util.LogTag;
import com.lorneren.util.SleepUtil;
import com.lorneren.util.TaskExecutor;

public class SdkInitManager {

    private static final String TAG;

    static {
        TAG = LogTag.makeTag("InitManager");
    }

    static void fetchInitConfig(Context context, final ApiCallback<ActivateResult> callback) {
        SdkApi.activate(context, new ApiCallback<ActivateResult>() {
            @Override
            public void onSuccess(ActivateResult response) {
                BehaviourTracker.getInstance().onActivateSuccess(BehaviourEventBuilder.getInstance().toActivateEvent(response));
                notifySuccess(response, callback);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                BehaviourTracker.getInstance().onActivateFailed(errorInfo);
                notifyFailure(context, errorInfo, callback);
            }
        });
    }

    static void loadInitData(final Context context, final ApiCallback<InnerInitData> callback) {
        BehaviourTracker.getInstance().onInitStart();
        checkRiskEnabled(result -> {
            // The result goes to InitDataCallback together with the context; depending on the risk
            // path, this line runs on the caller's thread or on a TaskExecutor thread.
            SdkApi.initSdk(context, new InitDataCallback(callback,context));
        });
    }

    private static <T> void notifySuccess(final T data, final ApiCallback<T> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(() -> invokeSuccess(callback, data));
    }

    /**
     * Raw-typed so the generic T can be passed through without a cast.
     */
    private static void invokeSuccess(ApiCallback callback, Object data) {
        callback.onSuccess(data);
    }

    static <T> void notifyFailure(final Context context, final ErrorInfo errorInfo, final ApiCallback<T> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(() -> callback.onFailure(errorInfo));
    }

    // Waits up to about one second for the risk token to become available.
    private static void waitForRisk(SimpleCallback<Void> callback) {
        // The loop exits at the first non-empty token; when none appears, the callback still runs
        // after the last sleep, so init proceeds without a token.
        for (int i = 0; i < 10; i++) {
            if (com.lorneren.util.hutool.StrUtil.isNotEmpty(RiskManager.getInstance().getToken())) {
                break;
            }
            SleepUtil.sleep(100L);
        }
        if (callback != null) {
            callback.callback(null);
        }
    }

    private static void checkRiskEnabled(SimpleCallback<Void> callback) {
        // Defaults to false, so the risk gate is skipped unless the flag is set to true.
        if (!ConfigUtil.getMetaBoolean(SdkUtils.getContext(), "EW_ENABLE_RISK", false)) {
            if (callback != null) {
                callback.callback(null);
            }
            return;
        }
        String riskToken = RiskManager.getInstance().getToken();
        if (com.lorneren.util.hutool.StrUtil.isEmpty(riskToken)) {
            RiskManager.getInstance().start();
            TaskExecutor.getInstance().execute(() -> waitForRisk(callback));
        } else if (callback != null) {
            callback.callback(null);
        }
    }
}
