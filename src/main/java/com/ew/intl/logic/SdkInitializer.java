/*
 * Forwards SDK init and activation to EwApiClient and posts each outcome to the caller's Callback
 * on the main thread. On activation it also reports the success or error to
 * BigDataBehaviourManager and, on success, sets the AppsFlyer customer user id before the caller
 * is told.
 */
package com.ew.intl.logic;

import android.content.Context;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.appsflyer.AppsFlyerManager;
import com.ew.intl.behaviour.BigDataBehaviourManager;
import com.ew.intl.behaviour.PendingResultRegistry;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.ActivateResult;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;

/**
 * Wraps the EwApiClient entry points so that the caller's callbacks always run on the main thread.
 */
public class SdkInitializer {

    public static void initSdk(final Context context, final Callback<InitData> callback) {
        // A wrapper is always handed to EwApiClient, even for a null callback, so the call still
        // runs and only the final dispatch is skipped.
        EwApiClient.initSdk(context, new Callback<InitData>() {
            @Override
            public void onSuccess(InitData data) {
                dispatchSuccess(data, callback);
            }

            @Override
            public void onError(ExError error) {
                dispatchError(context, error, callback);
            }
        });
    }

    /**
     * A null callback means nothing is posted. Otherwise the result is delivered on the main
     * thread, whatever thread EwApiClient calls back on.
     */
    private static <T> void dispatchSuccess(final T data, final Callback<T> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    public static void initSdkWithTracking(final Context context, final Callback<ActivateResult> callback) {
        EwApiClient.activate(context, new Callback<ActivateResult>() {
            @Override
            public void onSuccess(ActivateResult result) {
                // Runs on whatever thread EwApiClient uses, before the post to the main thread.
                // The result is taken out of PendingResultRegistry and what unregister returns is
                // reported; the value of getDid then becomes the AppsFlyer customer user id.
                BigDataBehaviourManager.getInstance().reportActiveSuccess(PendingResultRegistry.getInstance().unregister(result));
                AppsFlyerManager.getInstance().setCustomerUserId(BigDataBehaviourManager.getInstance().getDid());
                dispatchSuccess(result, callback);
            }

            @Override
            public void onError(ExError error) {
                // The error is reported here before the caller's onError runs.
                BigDataBehaviourManager.getInstance().onInitError(error);
                dispatchError(context, error, callback);
            }
        });
    }

    /**
     * Works like dispatchSuccess: nothing is posted for a null callback; otherwise onError runs on
     * the main thread.
     */
    private static <T> void dispatchError(final Context context, final ExError error, final Callback<T> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
