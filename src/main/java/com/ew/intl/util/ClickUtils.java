package com.ew.intl.util;

import android.os.SystemClock;

/**
 * 防止连点 (ClickUtils / ClickUtils / ClickUtils 的同一角色):
 * 距上次放行不足 500 毫秒的点击算作连点.
 */
public class ClickUtils {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    private ClickUtils() {
    }

    /**
     * True for a click that comes too soon after the last one let through; such a click does not
     * restart the interval.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static boolean isRepeatedClick() {
        return isFastClick();
    }
}
