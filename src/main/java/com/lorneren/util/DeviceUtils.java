/*
 * Gathers device, OS, app and SIM facts as plain values. Each getter keeps no state and needs no
 * call order. The getters that take a Context turn a failure into an empty text or zero instead of
 * throwing: a null context, a missing system service or a failed package lookup. Callers can
 * therefore fill request fields without their own checks.
 */
package com.lorneren.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import kotlin.Triple;

final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The SDK reads no IMEI: apps cannot on current Android. */
    static String getImei(Context context) {
        return "";
    }

    static String getAndroidId(Context context) {
        // A null context skips the Settings lookup, and a null answer from Settings also becomes
        // "".
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    static String getDeviceModel() {
        return Build.MODEL;
    }

    static String getPlatform() {
        return "android";
    }

    static String getCpuAbi() {
        // Takes the first listed ABI, which the platform puts in order of preference; an empty
        // array gives "".
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    static String getSysVersionName() {
        return Build.VERSION.RELEASE;
    }

    static long getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** SIM operator, operator name and country; empty texts without a SIM. */
    static Triple<String, String, String> getDeviceTriple(Context context) {
        // With a null context or no telephony service, all three texts are empty.
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return new Triple<>("", "", "");
        }
        return new Triple<>(StringUtils.nullToEmpty(tm.getSimOperator()), StringUtils.nullToEmpty(tm.getSimOperatorName()),
                StringUtils.nullToEmpty(tm.getSimCountryIso()));
    }
}
