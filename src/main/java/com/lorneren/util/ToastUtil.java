/*
 * Shows toasts by posting them to the UI thread through SdkUtils.runOnUiThread, so any thread may
 * call. A null context or an empty message is dropped without a toast.
 */
package com.lorneren.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts, shown on the UI thread whatever thread asks (Core's init asks from its worker). */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, String msg) {
        if (context != null && !StringUtils.isEmpty(msg)) {
            com.lorneren.logic.SdkUtils.runOnUiThread(
                    () -> Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showMessage(Context context, String msg, boolean isLong) {
        if (context != null && !StringUtils.isEmpty(msg)) {
            com.lorneren.logic.SdkUtils.runOnUiThread(
                    () -> Toast.makeText(context.getApplicationContext(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
        }
    }
}
