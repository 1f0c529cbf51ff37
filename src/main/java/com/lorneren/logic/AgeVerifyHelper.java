/*
 * Static wrappers around SdkApiRequests' (UserApi's) age-verification and info-collection calls. Each method builds
 * an anonymous ApiCallback that receives the request's result, records a behaviour event where
 * applicable, and forwards success or failure to the caller. A null caller callback is tolerated
 * everywhere. Only collectInfo reposts its result to the UI thread through SdkUtils.runOnUiThread;
 * the verify methods invoke the caller on whatever thread the request reports on.
 */
package com.lorneren.logic;

import android.content.Context;

import com.lorneren.api.ApiCallback;
import com.lorneren.api.SdkApiRequests;
import com.lorneren.bigdata.behaviour.BehaviourRegistry;
import com.lorneren.bigdata.behaviour.BehaviourManager;
import com.lorneren.bean.AgeVerifyData;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.ErrorInfo;

public class AgeVerifyHelper {

    /**
     * The tracked index is verifyType minus one, so a verifyType of 1 is recorded as 0 and 2 as 1.
     * Success and failure use the same index.
     */
    public static void verifyAgeWithType(Context context, ChannelUserInfo userInfo, int verifyType, final ApiCallback<AgeVerifyData> callback) {
        SdkApiRequests.verifyAge(context, userInfo, verifyType, new ApiCallback<AgeVerifyData>() {
            @Override
            public void onSuccess(AgeVerifyData data) {
                // Tracking happens before the caller is notified. Success passes the formatted
                // data and no error; failure passes only the error.
                BehaviourManager.getInstance().track("2", verifyType - 1, BehaviourRegistry.getInstance().unregister(data), null);
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                BehaviourManager.getInstance().track("2", verifyType - 1, null, errorInfo);
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }
        });
    }

    public static void verifyAgeWithToken(Context context, ChannelUserInfo userInfo, String token, final ApiCallback<AgeVerifyData> callback) {
        // Tracked before the request is issued, so this event is logged on every call whether or
        // not a result ever arrives; success and failure then log their own codes.
        BehaviourManager.getInstance().track("7", 0, null, null);
        SdkApiRequests.bindEmail(context, userInfo, token, new ApiCallback<AgeVerifyData>() {
            @Override
            public void onSuccess(AgeVerifyData data) {
                BehaviourManager.getInstance().track("5", 0, BehaviourRegistry.getInstance().unregister(data), null);
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                BehaviourManager.getInstance().track("6", 0, null, errorInfo);
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }
        });
    }

    /**
     * Unlike the other verify methods, records no behaviour event and only relays the result.
     */
    public static void verifyAge(final Context context, ChannelUserInfo userInfo, final ApiCallback<AgeVerifyData> callback) {
        SdkApiRequests.verifyIdentity(context, userInfo, new ApiCallback<AgeVerifyData>() {
            @Override
            public void onSuccess(AgeVerifyData data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }
        });
    }

    /**
     * The Void result is passed through unchanged; context is handed to notifyFailure, which does
     * not read it.
     */
    public static void collectInfo(final Context context, CollectInfo collectInfo, final ApiCallback<Void> callback) {
        SdkApiRequests.reportRoleEvent(context, collectInfo, new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                notifyFailure(context, errorInfo, callback);
            }
        });
    }

    /**
     * Returns before posting when callback is null, so nothing is queued on the UI thread.
     */
    private static <T> void notifySuccess(final T data, final ApiCallback<T> callback) {
        if (callback == null) return;
        
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Mirrors notifySuccess: the error is delivered on the UI thread, and nothing is posted when
     * callback is null.
     */
    private static <T> void notifyFailure(final Context context, final ErrorInfo errorInfo, final ApiCallback<T> callback) {
        if (callback == null) return;
        
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(errorInfo);
            }
        });
    }
}
