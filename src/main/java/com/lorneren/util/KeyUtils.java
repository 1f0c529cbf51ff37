package com.lorneren.util;

import com.lorneren.logic.SdkUtils;

/** Keys the SDK reads by name: the manifest meta-data of that name. */
public final class KeyUtils {
    private KeyUtils() {
    }

    public static String getKey(String name) {
        return ConfigUtil.getString(SdkUtils.getContext(), name);
    }
}
