/*
 * Prefixes SDK tags and passes messages to android.util.Log; of all the methods, only d checks a
 * flag, which init can widen for a debuggable host app.
 */
package com.ew.commonlogsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.ew.commonlogsdk.BuildConfig;

/**
 * Logging for the SDK. Warnings and errors always go out; debug lines only when the SDK build
 * enables logs or the host app is debuggable.
 */
public class LogUtil {
    private static final String PREFIX = "EEvent_";
    /**
     * Until init runs, d follows the build flag alone.
     */
    private static volatile boolean debugEnabled = BuildConfig.logEnabled;

    private LogUtil() {
    }

    public static void init(Context context) {
        // Recomputed from scratch on each call; while the build flag is set, init cannot turn
        // debug logs off.
        debugEnabled = BuildConfig.logEnabled
                || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * For example, createTag("ReportManager") gives "EEvent_ReportManager".
     */
    public static String createTag(String name) {
        return PREFIX + name;
    }

    public static String buildTag(String name) {
        return createTag(name);
    }

    public static void d(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    /**
     * w and the two-argument warn do the same thing: both log at warning level, ungated.
     */
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable error) {
        Log.w(tag, msg, error);
    }

    public static void error(String tag, String msg, Throwable error) {
        Log.e(tag, msg, error);
    }
}
