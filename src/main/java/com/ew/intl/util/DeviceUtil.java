/*
 * Gathers app version, OS, model, SIM and device-id values through one shared instance; every
 * getter turns a failure or a missing system service into an empty string or zero, and the device
 * id falls back to a random id kept through PrefsUtils.
 */
package com.ew.intl.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * 设备与应用版本信息 (DeviceInfo 的同一角色)
 */
public class DeviceUtil {
    private static final String KEY_DEVICE_ID = "ew_device_id";
    /**
     * Built eagerly; the class keeps no state of its own, only what it reads from the system and
     * prefs.
     */
    private static final DeviceUtil INSTANCE = new DeviceUtil();

    private DeviceUtil() {
    }

    public static DeviceUtil getInstance() {
        return INSTANCE;
    }

    public String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getOsVersion() {
        return getSysVersion();
    }

    /**
     * "1" is Android.
     */
    public String getPlat() {
        // Constant; getPlatform returns the same value.
        return "1";
    }

    public String getPlatform() {
        return getPlat();
    }

    public String getModel() {
        return Build.MODEL;
    }

    /**
     * The ANDROID_ID, or when the system gives none a random id kept in prefs.
     */
    public String getDeviceCode(Context context) {
        String id = null;
        try {
            // ANDROID_ID can be null or empty on some devices, and a failed read leaves id null,
            // both of which fall to getDeviceId.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        if (StringUtils.isEmpty(id)) {
            id = getDeviceId();
        }
        return id;
    }

    /**
     * A random id made once and kept in prefs.
     */
    public String getDeviceId() {
        // The first call makes a UUID and saves it, and later calls return that same text until
        // the prefs are cleared.
        String id = PrefsUtils.getString(KEY_DEVICE_ID, "");
        if (StringUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PrefsUtils.putString(KEY_DEVICE_ID, id);
        }
        return id;
    }

    private TelephonyManager telephony() {
        // Uses the context held by PrefsUtils, so before that context exists every SIM getter
        // returns "".
        Context context = PrefsUtils.getContext();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getSimOperator() {
        TelephonyManager tm = telephony();
        // A null answer from the system becomes "", so callers never get null.
        return tm == null ? "" : StringUtils.nullToEmpty(tm.getSimOperator());
    }

    public String getSimOperatorName() {
        TelephonyManager tm = telephony();
        return tm == null ? "" : StringUtils.nullToEmpty(tm.getSimOperatorName());
    }

    public String getSimCountryIso() {
        TelephonyManager tm = telephony();
        return tm == null ? "" : StringUtils.nullToEmpty(tm.getSimCountryIso());
    }
}
