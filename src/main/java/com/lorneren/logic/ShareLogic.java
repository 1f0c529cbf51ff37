/*
 * Wraps SdkApiRequests.share so that the caller's callback gets the share result or error through
 * SdkUtils.runOnUiThread rather than straight from the request. The share method builds an inner
 * ApiCallback that passes each outcome to the matching private notify helper. A null caller
 * callback makes both helpers return without scheduling anything.
 */
package com.lorneren.logic;

import android.app.Activity;
import android.content.Context;

import com.lorneren.api.ApiCallback;
import com.lorneren.api.SdkApiRequests;
import com.lorneren.bean.ShareResult;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.ShareConfig;

/**
 * 分享逻辑相关
 *
 */

public class ShareLogic {

    /**
     * Copies data into a final local so the anonymous Runnable can capture it; a null callback
     * means nothing is scheduled.
     */
    private static <T> void notifySuccess(T data, final ApiCallback<T> callback) {
        if (null == callback) {
            return;
        }
        final T _data = data;
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(_data);
            }
        });
    }

    private static <T> void notifyError(Context context, ErrorInfo error, final ApiCallback<T> callback) {
        if (null == callback) {
            return;
        }

        final ErrorInfo _error = error;
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(_error);
            }
        });
    }

    /**
     * The activity is final because the inner callback passes it on to notifyError.
     */
    public static void share(final Activity activity, ShareConfig config, final ApiCallback<ShareResult> callback) {
        SdkApiRequests.share(activity, config, new ApiCallback<ShareResult>() {
            @Override
            public void onSuccess(ShareResult result) {
                notifySuccess(result, callback);
            }

            @Override
            public void onError(ErrorInfo error) {
                notifyError(activity, error, callback);
            }
        });

    }
}
