package com.ew.intl.util;

/**
 * Periodic background work of the app helper.
 */
public class TaskUtil {
    private static final String TAG = LogUtils.makeTag("TaskUtil");

    private TaskUtil() {
    }

    /** Marks in the log that the process is still running. */
    public static void reportAlive() {
        LogUtils.debug(TAG, "alive");
    }
}
