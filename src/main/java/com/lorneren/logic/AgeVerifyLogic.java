/*
 * Wraps the SDK's age-verification and info-collection requests. Each public method forwards its
 * arguments to a SdkApi call and relays the result to the caller's ApiCallback, skipping the relay
 * when that callback is null. The age query and the ID submission also record a BehaviourTracker
 * event before relaying. On success they build the event payload from the response, and on failure
 * they pass the ErrorInfo instead. Only collectInfo hands its result to the UI thread through
 * notifySuccess and notifyFailure; the other three call the caller's callback directly on whatever
 * thread SdkApi delivers on.
 */
package com.lorneren.logic;

import android.content.Context;

import com.lorneren.api.ApiCallback;
import com.lorneren.api.SdkApi;
import com.lorneren.bd.behaviour.BehaviourEventBuilder;
import com.lorneren.bd.behaviour.BehaviourTracker;
import com.lorneren.bean.AgeVerifyData;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.ErrorInfo;

public class AgeVerifyLogic {

    /**
     * Tracks the query under event "2" with the age shifted down by one, so an age of 18 is
     * recorded as 17; the tracking happens before the caller is notified, on both outcomes.
     */
    public static void queryAgeVerify(Context context, ChannelUserInfo userInfo, final int age, final ApiCallback<AgeVerifyData> callback) {
        SdkApi.verifyAge(context, userInfo, age, new ApiCallback<AgeVerifyData>() {
            @Override
            public void onSuccess(AgeVerifyData response) {
                BehaviourTracker.getInstance().trackEvent("2",age-1, BehaviourEventBuilder.getInstance().toAgeVerifyEvent(response),null);
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                BehaviourTracker.getInstance().trackEvent("2",age-1,null,errorInfo);
                if (callback != null) {
                    callback.onFailure(errorInfo);
                }
            }
        });
    }

    /**
     * Records event "7" before the request goes out, then "5" on success or "6" on failure, so
     * each submission leaves a start event and one outcome event; the ID card string is sent
     * through SdkApi.bindEmail.
     */
    public static void submitAgeVerify(Context context, ChannelUserInfo userInfo, String idCard, final ApiCallback<AgeVerifyData> callback) {
        BehaviourTracker.getInstance().trackEvent("7", 0,null,null);
        SdkApi.bindEmail(context, userInfo, idCard, new ApiCallback<AgeVerifyData>() {
            @Override
            public void onSuccess(AgeVerifyData response) {
                BehaviourTracker.getInstance().trackEvent("5",0, BehaviourEventBuilder.getInstance().toAgeVerifyEvent(response),null);
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                BehaviourTracker.getInstance().trackEvent("6",0,null,errorInfo);
                if (callback != null) {
                    callback.onFailure(errorInfo);
                }
            }
        });
    }

    /**
     * Plain pass-through with no tracking; the caller's callback runs on the thread SdkApi
     * delivers on.
     */
    public static void queryAgeVerifyStatus(Context context, ChannelUserInfo userInfo, final ApiCallback<AgeVerifyData> callback) {
        SdkApi.queryAgeStatus(context, userInfo, new ApiCallback<AgeVerifyData>() {
            @Override
            public void onSuccess(AgeVerifyData response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (callback != null) {
                    callback.onFailure(errorInfo);
                }
            }
        });
    }

    public static void collectInfo(final Context context, CollectInfo cInfo, final ApiCallback<Void> callback) {
        SdkApi.collect(context, cInfo, new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                notifySuccess(response, callback);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                notifyFailure(context, errorInfo, callback);
            }
        });
    }

    /**
     * Posts the success to the UI thread via SdkUtils.runOnUiThread; a null callback returns
     * before anything is posted.
     */
    private static <T> void notifySuccess(final T data, final ApiCallback<T> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Failure counterpart of notifySuccess, posting onFailure to the UI thread.
     */
    private static <T> void notifyFailure(final Context context, final ErrorInfo errorInfo, final ApiCallback<T> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(errorInfo);
            }
        });
    }
}
