/*
 * Reads values from the app's manifest meta-data, fetching the bundle again through PackageManager
 * on every call. Each getter falls back to its default when the context, the bundle or the key is
 * missing.
 */
package com.lorneren.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Reads the application's manifest meta-data. */
public final class ConfigUtil {
    private ConfigUtil() {
    }

    /**
     * Returns null for a null context, a failed lookup, or an app with no meta-data, so callers
     * treat all three cases as a missing key.
     */
    private static Bundle meta(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        Bundle meta = meta(context);
        Object value = meta == null ? null : meta.get(key);
        // Any stored type is turned into text, for example the integer 5 becomes "5".
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        Bundle meta = meta(context);
        Object value = meta == null ? null : meta.get(key);
        // An Integer is returned as it is; anything else is parsed from its trimmed text, so " 42
        // " gives 42 and "abc" gives the default.
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            return value == null ? defaultValue : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        Bundle meta = meta(context);
        Object value = meta == null ? null : meta.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // A value that is not a Boolean goes through Boolean.parseBoolean, so only the text
        // "true", in any letter case, gives true. For example "yes" or 1 gives false, not the
        // default.
        return value == null ? defaultValue : Boolean.parseBoolean(String.valueOf(value));
    }
}
