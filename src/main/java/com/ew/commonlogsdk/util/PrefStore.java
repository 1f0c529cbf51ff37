/*
 * Thin wrapper over the private SharedPreferences file NAME, opened through AppContext on each
 * call, so AppContext must hold a context first.
 */
package com.ew.commonlogsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ew.commonlogsdk.event.AppContext;

/**
 * The SDK's own preferences file.
 */
public class PrefStore {
    private static final String NAME = "eevent_sdk";

    private PrefStore() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static Integer getInt(String key, Integer defValue) {
        SharedPreferences prefs = prefs();
        // Checks contains first, so a missing key returns defValue (which may be null) rather than
        // 0.
        return prefs.contains(key) ? Integer.valueOf(prefs.getInt(key, 0)) : defValue;
    }

    public static int getValue(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        prefs().edit().putString(key, value).apply();
    }
}
