package com.lorneren.util;

import android.content.Context;

import com.lorneren.util.reflect.ReflectUtil;

/** The advertising id, through the advertising-id client when the app has it. */
public final class AdvertisingIdUtil {
    private AdvertisingIdUtil() {
    }

    /** "" when there is no client or no id. Blocks: call off the main thread. */
    public static String getAdvertisingId(Context context) {
        Object info = ReflectUtil.invokeStatic("com.google.android.gms.ads.identifier.AdvertisingIdClient", "getAdvertisingIdInfo", new Object[]{context});
        if (info == null) {
            return "";
        }
        try {
            Object id = info.getClass().getMethod("getId").invoke(info);
            return id == null ? "" : String.valueOf(id);
        } catch (Exception e) {
            return "";
        }
    }
}
