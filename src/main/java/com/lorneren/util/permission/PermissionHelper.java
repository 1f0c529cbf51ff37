/*
 * Asks for Android permissions. If every permission is held, requestPermissions answers at once.
 * Otherwise it stores one pending callback and starts PermissionActivity with the missing names.
 * When the activity calls onAnswered, every requested permission is checked again and the full
 * list goes out in the order asked. Only one request is held: a request started before the answer
 * replaces the stored callback.
 */
package com.lorneren.util.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Asks for permissions: granted ones answer at once; the rest are asked through
 * PermissionActivity, which hands the system's answer back here.
 */
public final class PermissionHelper {
    private static final PermissionHelper INSTANCE = new PermissionHelper();
    /**
     * Set while PermissionActivity is open and cleared in onAnswered.
     */
    private IMultiplePermissionsRequestCallback pending;

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(Context context, PermissionOps ops, final IPermissionRequestCallback callback) {
        requestPermissions(context, Collections.singletonList(ops), results -> {
            if (callback != null) {
                // Takes element 0 because finish builds one result per PermissionOps, so a single
                // ops gives exactly one result.
                callback.onFinished(results.get(0).getPermission(), results.get(0).isGranted());
            }
        });
    }

    public void requestPermissions(Context context, List<PermissionOps> opsList, IMultiplePermissionsRequestCallback callback) {
        List<String> missing = new ArrayList<>();
        for (PermissionOps ops : opsList) {
            if (!isPermissionGranted(context, ops.getPermission())) {
                missing.add(ops.getPermission());
            }
        }
        // Example: with camera granted and audio not, only audio goes into the intent, yet the
        // results cover both.
        if (missing.isEmpty()) {
            finish(opsList, context, callback);
            return;
        }
        // The list handed to pending is ignored, because finish checks the live state that the
        // system dialog has just changed.
        pending = results -> finish(opsList, context, callback);
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(PermissionActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // activity; without it startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** PermissionActivity's answer. */
    void onAnswered() {
        IMultiplePermissionsRequestCallback cb = pending;
        // Cleared before the call, so a second onAnswered does not run this request again, and a
        // new request started inside the callback keeps its own pending.
        pending = null;
        if (cb != null) {
            cb.onFinished(Collections.<PermissionResult>emptyList());
        }
    }

    private static void finish(List<PermissionOps> opsList, Context context, IMultiplePermissionsRequestCallback callback) {
        List<PermissionResult> results = new ArrayList<>();
        for (PermissionOps ops : opsList) {
            // Checks each permission again now, so a grant made in the dialog shows up here.
            results.add(new PermissionResult(ops.getPermission(), isPermissionGranted(context, ops.getPermission())));
        }
        if (callback != null) {
            callback.onFinished(results);
        }
    }
}
