/*
 * Small process and package helpers: the main-thread check, ending the process, opening a link
 * through AppUtils, and the installer of the app. None of them keeps state.
 */
package com.lorneren.util;

import android.content.Context;
import android.os.Looper;

/** Package and thread facts. */
public final class PackageUtils {
    private PackageUtils() {
    }

    public static boolean isMainThread() {
        // A thread without a Looper gets null from myLooper, so it never counts as the main
        // thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** The store that installed the app, or "" when unknown. */
    /** Ends the app's process. */
    public static void killProcess(Context context) {
        // Kills the calling process by its own pid, so nothing after this call can be counted on
        // to run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static boolean openUrlInBrowser(Context context, String url) {
        return AppUtils.openBrowser(context, url);
    }

    public static String getInstallerName(Context context) {
        try {
            String name = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            // The platform returns null when no installer is recorded, for example for an app
            // installed over adb; that becomes "".
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
