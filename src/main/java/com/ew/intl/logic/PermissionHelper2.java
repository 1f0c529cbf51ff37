/*
 * Requests the external-storage write permission through PermissionManager and hands the outcome
 * to a SimpleCallback on the main thread. requestStoragePermission passes on the full result list
 * with tips chosen from SdkConfig, while the check methods reduce it to a Boolean from the first
 * result.
 */
package com.ew.intl.logic;

import android.content.Context;

import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.PermissionUtil;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.permission.PermissionCallback;
import com.ew.intl.util.permission.PermissionManager;
import com.ew.intl.util.permission.PermissionRequest;
import com.ew.intl.util.permission.PermissionResult2;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper2 {

    /**
     * Posting through SdkUtils.runOnMainThread means the result can arrive after the calling
     * method has returned; a null callback posts nothing.
     */
    private static <T> void dispatchResult(final SimpleCallback<T> callback, final T result) {
        if (callback != null) {
            SdkUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.callback(result);
                }
            });
        }
    }

    public static void requestStoragePermission(final Context context, final SimpleCallback<List<PermissionResult2>> callback) {
        // In this case the callback receives null rather than an empty list, so callers must
        // handle a null result.
        if (PermissionUtil.shouldSkipStorageRequest(context)) {
            dispatchResult(callback, null);
            return;
        }
        // The before-request text joins the init tips and the storage tips only when SdkConfig
        // enables that dialog, else it is empty; the rational and denied tips are always filled.
        String beforeTips = SdkConfig.loadConfig(context).isShowInitPermissionBeforeDialog()
                ? ResourceUtils.getString(context, "ew_permission_tips_init") + ResourceUtils.getString(context, "ew_permission_tips_before_external_storage")
                : "";
        String rationalTips = ResourceUtils.getString(context, "ew_permission_tips_rational_external_storage");
        String deniedTips = ResourceUtils.getString(context, "ew_permission_tips_missing_external_storage");
        List<PermissionRequest> requests = new ArrayList<PermissionRequest>();
        requests.add(new PermissionRequest("android.permission.WRITE_EXTERNAL_STORAGE", beforeTips, rationalTips, deniedTips, false, false));
        PermissionManager.getInstance().request(context, requests, new PermissionCallback() {
            @Override
            public void onFinished(List<PermissionResult2> results) {
                dispatchResult(callback, results);
            }
        });
    }

    public static void checkStoragePermission(final android.content.Context context, final boolean auto, final boolean log, final com.ew.intl.open.SimpleCallback<java.lang.Boolean> callback) {
        // Same request as checkStoragePermissionWithTips with both the before and the rational
        // tips left null.
        checkStoragePermissionWithTips(context, auto, log, false, false, callback);
    }

    public static void checkStoragePermissionWithTips(final android.content.Context context, final boolean auto, final boolean log, final boolean before, final boolean rational, final com.ew.intl.open.SimpleCallback<java.lang.Boolean> callback) {
        List<PermissionRequest> requests = new ArrayList<PermissionRequest>();
        // The before and rational flags choose between a tips string and null; the denied tips are
        // always supplied.
        requests.add(new PermissionRequest(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                before ? ResourceUtils.getString(context, "ew_permission_tips_before_external_storage") : null,
                rational ? ResourceUtils.getString(context, "ew_permission_tips_rational_external_storage") : null,
                ResourceUtils.getString(context, "ew_permission_tips_missing_external_storage"),
                auto,
                log));
        PermissionManager.getInstance().request(context, requests, new PermissionCallback() {
            @Override
            public void onFinished(List<PermissionResult2> results) {
                // Only the first result counts; a null or empty list reports false, as does a
                // first entry that is not granted.
                if (results != null && !results.isEmpty() && results.get(0).isGranted()) {
                    dispatchResult(callback, true);
                } else {
                    dispatchResult(callback, false);
                }
            }
        });
    }
}
