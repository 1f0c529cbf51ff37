/*
 * Shows short or long toasts from any thread. A null context or empty text is dropped. Otherwise
 * the toast is built and shown through the main executor, which runs it at once on the main thread
 * or posts it there. Overloads without a Context use the one cached by PrefsUtils.
 */
package com.ew.intl.util;

import android.content.Context;
import android.widget.Toast;

import com.ew.intl.util.task.TaskExecutor;

/**
 * 提示文字 (ToastUtils / ToastUtils 的同一角色); 任意线程调用, 在主线程显示.
 */
public class ToastUtils {
    private ToastUtils() {
    }

    public static void show(final Context context, final String text, final boolean isLong) {
        if (context == null || StringUtils.isEmpty(text)) {
            return;
        }
        // Toasts need a Looper thread, and routing through the main executor lets background
        // callers use this method.
        TaskExecutor.getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(Context context, String text) {
        show(context, text, false);
    }

    public static void show(String text) {
        show(PrefsUtils.getContext(), text, false);
    }

    public static void showToast(Context context, String text) {
        show(context, text, false);
    }

    public static void showToast(Context context, String text, boolean isLong) {
        show(context, text, isLong);
    }

    public static void showShortToast(Context context, String text) {
        show(context, text, false);
    }

    /**
     * Shows the string resource of that name.
     */
    public static void showToastRes(String stringName) {
        Context context = PrefsUtils.getContext();
        // An unknown resource name yields "", which show then drops without showing anything.
        show(context, ResourceUtils.getString(context, stringName), false);
    }
}
