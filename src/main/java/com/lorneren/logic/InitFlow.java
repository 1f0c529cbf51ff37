/*
 * Runs two server requests, init data and activation, and hands each outcome both to the
 * BehaviourManager singleton for reporting and to the caller's callback. On success the result
 * first passes through BehaviourRegistry.unregister, and whatever that returns is what gets
 * reported; the original result is what the caller receives. Reporting always happens before the
 * caller is notified. Caller callbacks are posted through SdkUtils.runOnUiThread, and a null
 * callback only skips that delivery, not the reporting.
 */
package com.lorneren.logic;

import android.content.Context;

import com.lorneren.api.ApiCallback;
import com.lorneren.api.SdkApiRequests;
import com.lorneren.bigdata.behaviour.BehaviourManager;
import com.lorneren.bigdata.behaviour.BehaviourRegistry;
import com.lorneren.bean.InnerInitData;
import com.lorneren.bean.ActivateResult;
import com.lorneren.open.ErrorInfo;
import com.lorneren.util.SuperLog;

/**
 * Initialization workflow handler
 * Runs the init data and activation requests and reports their results.
 */
public class InitFlow {

    private static final String TAG = SuperLog.prefixTag("InitManager");

    /**
     * Request the initialization data.
     *
     * @param context  Android context
     * @param callback Callback for result handling
     */
    static void loadInitData(final Context context, final ApiCallback<InnerInitData> callback) {
        // Report initialization start
        BehaviourManager.getInstance().reportInitStart();
        
        // The start event is reported before the request is issued, so it always precedes the
        // matching success or failure event.
        SdkApiRequests.init(context, new ApiCallback<InnerInitData>() {
            @Override
            public void onSuccess(InnerInitData initData) {
                // Report initialization success
                BehaviourManager.getInstance().reportInitSuccess(
                        BehaviourRegistry.getInstance().unregister(initData));
                
                // Forwards the original initData, not the value returned by unregister.
                notifySuccess(initData, callback);
            }

            @Override
            public void onError(ErrorInfo error) {
                // Report initialization failure
                BehaviourManager.getInstance().reportInitFailed(error);
                
                // A failure is reported with the same ErrorInfo that is then passed to the caller.
                notifyError(context, error, callback);
            }
        });
    }

    /**
     * Perform activation call
     *
     * @param context    Android context
     * @param callback   Callback for result handling
     */
    static void loadSettings(final Context context, final ApiCallback<ActivateResult> callback) {
        // Unlike loadInitData, no start event is reported before this request; only success or
        // failure is.
        SdkApiRequests.activate(context, new ApiCallback<ActivateResult>() {
            @Override
            public void onSuccess(ActivateResult activateInfo) {
                // Report activation success
                BehaviourManager.getInstance().reportActivateSuccess(
                        BehaviourRegistry.getInstance().unregister(activateInfo));
                
                // Forwards the original activateInfo, not the value returned by unregister.
                notifySuccess(activateInfo, callback);
            }

            @Override
            public void onError(ErrorInfo error) {
                // Report activation failure
                BehaviourManager.getInstance().reportActivateFailed(error);
                
                notifyError(context, error, callback);
            }
        });
    }


    /**
     * Posts delivery through SdkUtils.runOnUiThread rather than calling back directly. A null
     * callback drops the result.
     */
    private static <T> void notifySuccess(T result, ApiCallback<T> callback) {
        if (callback == null) {
            return;
        }

        SdkUtils.runOnUiThread(() -> callback.onSuccess(result));
    }

    private static <T> void notifyError(Context context, ErrorInfo error, ApiCallback<T> callback) {
        if (callback == null) {
            return;
        }

        SdkUtils.runOnUiThread(() -> callback.onError(error));
    }
}
