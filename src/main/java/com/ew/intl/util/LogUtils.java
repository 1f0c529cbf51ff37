/*
 * Builds log tags with the Ew_ prefix and a length cap, and offers logging calls that, together
 * with their aliases, forward into bodies with no effect. Every debug-state query returns false,
 * and init stores that result combined with its flag. The short names (log, d, i, w, e) and the
 * tag aliases forward to the long-named methods.
 */
package com.ew.intl.util;

import android.content.Context;

/**
 * 日志工具，各输出方法均为空实现，不输出任何日志。
 */
public class LogUtils {
    private static final boolean DEBUG_FLAG = false;

    private static boolean debugEnabled = false;

    public static final String TAG = "w";

    /**
     * 各个module日志标签前缀
     */
    private static final String PREFIX = "Ew_";
    private static final int PREFIX_LENGTH = PREFIX.length();
    /**
     * 23 is the cap on the whole tag, and the 3-character prefix counts toward it.
     */
    private static final int MAX_TAG_LENGTH = 23;

    /**
     * Because isDebugEnabled(Context) returns false, debugEnabled ends up false whatever debug is.
     */
    public static void init(Context context, boolean debug) {
        debugEnabled = debug && isDebugEnabled(context);
    }

    /**
     * Uses the class's simple name, so a nested class gives only its own name.
     */
    public static String getSimpleTag(Class cls) {
        return buildTag(cls.getSimpleName());
    }

    /**
     * Tags of up to 20 characters get the prefix as they are, so "JsonUtil" gives "Ew_JsonUtil".
     * Longer tags keep only their first 19 characters, so a 25-character tag becomes a
     * 22-character one. A null tag throws NullPointerException.
     */
    public static String buildTag(String tag) {
        if (tag.length() > MAX_TAG_LENGTH - PREFIX_LENGTH) {
            return PREFIX + tag.substring(0, MAX_TAG_LENGTH - 1 - PREFIX_LENGTH);
        }
        return PREFIX + tag;
    }

    public static String buildTag(Class cls) {
        return getSimpleTag(cls);
    }

    public static boolean isDebugEnabled() {
        return false;
    }

    public static boolean isDebugEnabled(Context context) {
        return false;
    }

    public static void verbose(String tag, String msg) {
    }

    public static void verbose(String tag, String msg, Throwable t) {
    }

    public static void verbose(String tag, String formatter, Object... args) {
    }

    public static void debug(String tag, String msg) {
    }

    public static void debug(String tag, String msg, Throwable t) {
    }

    public static void debug(String tag, String formatter, Object... args) {
    }

    public static void info(String tag, String msg) {
    }

    public static void info(String tag, String formatter, Object... args) {
    }

    public static void warn(String tag, String msg) {
    }

    public static void warn(String tag, String formatter, Object... args) {
    }

    public static void error(String tag, String msg) {
    }

    public static void error(String tag, String formatter, Object... args) {
    }

    // Other names that callers use for the same tags and the same (empty) outputs.

    public static String makeTag(String tag) {
        return buildTag(tag);
    }

    public static String makeLogTag(String tag) {
        return buildTag(tag);
    }

    public static String tag(String tag) {
        return buildTag(tag);
    }

    public static boolean isDebug() {
        return isDebugEnabled();
    }

    public static boolean isDebuggable(Context context) {
        return isDebugEnabled(context);
    }

    /**
     * Whether output is on for this tag; it follows isDebugEnabled.
     */
    public static boolean isEnabled(String tag) {
        return isDebugEnabled();
    }

    public static void error(String tag, String msg, Throwable t) {
    }

    public static void warn(String tag, String msg, Throwable t) {
    }

    /**
     * The log methods forward to debug, so they have no effect either.
     */
    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        debug(tag, msg, t);
    }

    public static void log(String tag, String formatter, Object... args) {
        debug(tag, formatter, args);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String formatter, Object... args) {
        debug(tag, formatter, args);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void e(String tag, String formatter, Object... args) {
        error(tag, formatter, args);
    }
}
