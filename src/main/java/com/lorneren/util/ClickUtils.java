package com.lorneren.util;

import android.os.SystemClock;

/** Drops taps that come too fast after the last one. */
public final class ClickUtils {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClick;

    private ClickUtils() {
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < MIN_INTERVAL_MS;
        if (!fast) {
            lastClick = now;
        }
        return fast;
    }
}
