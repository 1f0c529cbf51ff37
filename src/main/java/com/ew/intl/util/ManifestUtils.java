/*
 * Reads values from the application's manifest meta-data and returns a default for each failure.
 * Every call asks PackageManager for the ApplicationInfo again through getMetaBundle, so nothing
 * is cached. The typed readers work on the object that getMetaValue or the Bundle returns.
 */
package com.ew.intl.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestUtils {

    private static final String TAG = LogUtils.buildTag("ManifestInfo");

    public static String getMetaString(Context context, String key) {
        return getMetaString(context, key, "");
    }

    public static Object getMetaValue(Context context, String key) {
        Object obj = null;
        try {
            Bundle data = getMetaBundle(context);
            // When the manifest has no meta-data, metaData is null and this get throws. The catch
            // turns that into null, just as for a missing key.
            obj = data.get(key);
        } catch (Exception e) {
            obj = null;
        }
        return obj;
    }

    public static String getMetaString(Context context, String key, String defaultValue) {
        String result = defaultValue;
        try {
            Object obj = getMetaValue(context, key);
            if (obj != null) {
                // Any non-null value is turned into text, so an integer 5 gives "5".
                result = String.valueOf(obj);
            }
        } catch (Exception e) {
            LogUtils.debug(TAG, "getMetaString: error: ", e);
        }
        return result;
    }

    public static int getMetaInt(Context context, String key, int defaultValue) {
        int result = defaultValue;
        try {
            Object o = getMetaValue(context, key);
            // Parsing the text form accepts a value stored either as a number or as a numeric
            // string. A missing key makes o null, and the resulting exception gives defaultValue,
            // as "1.5" does here.
            result = Integer.parseInt(o.toString());
        } catch (Exception e) {
        }
        return result;
    }

    public static long getMetaLong(Context context, String key, long defaultValue) {
        long result = defaultValue;
        try {
            Object o = getMetaValue(context, key);
            result = Long.parseLong(o.toString());
        } catch (Exception e) {
        }
        return result;
    }

    public static float getMetaFloat(Context context, String key, float defaultValue) {
        float result = defaultValue;
        try {
            Object o = getMetaValue(context, key);
            result = Float.parseFloat(o.toString());
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getMetaBoolean(context, key, defaultValue);
    }

    public static boolean getMetaBoolean(Context context, String key, boolean defaultValue) {
        boolean result = defaultValue;
        try {
            Bundle data = getMetaBundle(context);
            // Bundle.getBoolean returns defaultValue when the value is not stored as a boolean,
            // for example the string "true".
            result = data.getBoolean(key, defaultValue);
        } catch (Exception e) {
        }
        return result;
    }

    private static Bundle getMetaBundle(Context context) throws Exception {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        return appInfo.metaData;
    }
}
