/*
 * Tells whether the calling thread runs the Android main looper.
 */
package com.ew.commonlogsdk.util;

import android.os.Looper;

public class ThreadUtil {
    private ThreadUtil() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
