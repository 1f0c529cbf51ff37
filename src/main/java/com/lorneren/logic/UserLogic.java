/*
 * Runs user login and role-event reporting through SdkApiRequests and hands each outcome to the
 * caller's ApiCallback via SdkUtils.runOnUiThread, skipping delivery when that callback is null.
 * Login also brackets the request with BehaviourManager reports: a start report goes out before
 * the request, and a success or failure report is sent before the caller is notified. A successful
 * response that lacks a user ID is turned into an error.
 */
package com.lorneren.logic;

import android.content.Context;
import android.text.TextUtils;

import com.lorneren.api.ApiCallback;
import com.lorneren.api.SdkApiRequests;
import com.lorneren.bean.InnerUserData;
import com.lorneren.bigdata.behaviour.BehaviourManager;
import com.lorneren.bigdata.behaviour.BehaviourRegistry;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.ErrorInfo;
import com.lorneren.util.ResUtils;

/**
 * 用户逻辑相关
 *
 */

public class UserLogic {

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

    public static void login(final Context context, ChannelUserInfo loginInfo, final ApiCallback<InnerUserData> callback) {
        BehaviourManager.getInstance().reportLoginStart();
        SdkApiRequests.login(context, loginInfo, new ApiCallback<InnerUserData>() {

            @Override
            public void onSuccess(InnerUserData userData) {
                // A response whose getUserId() is null or "" is rejected with code 10002 and the
                // super_error_param_wrong string resource, and it is reported as a login failure.
                if (userData == null || TextUtils.isEmpty(userData.getUserId())) {
                    ErrorInfo error = new ErrorInfo(10002, ResUtils.getString(context, "super_error_param_wrong"));
                    BehaviourManager.getInstance().reportLoginFailed(error);
                    notifyError(context, error, callback);
                } else {
                    // BehaviourRegistry.unregister(userData) is evaluated first, and its result is
                    // passed together with the user ID to reportLoginSuccess before the caller
                    // sees the data.
                    BehaviourManager.getInstance().reportLoginSuccess(BehaviourRegistry.getInstance().unregister(userData), userData.getUserId());
                    notifySuccess(userData, callback);

                }
            }

            @Override
            public void onError(ErrorInfo error) {
                BehaviourManager.getInstance().reportLoginFailed(error);
                notifyError(context, error, callback);
            }
        });
    }

    /**
     * Forwards the role info to reportRoleEvent; on success the caller receives the Void value
     * from the request.
     */
    public static void collectInfo(final Context context, CollectInfo info, final ApiCallback<Void> callback) {
        SdkApiRequests.reportRoleEvent(context, info, new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onError(ErrorInfo error) {
                notifyError(context, error, callback);
            }
        });
    }

}
