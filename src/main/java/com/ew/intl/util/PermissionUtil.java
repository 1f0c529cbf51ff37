package com.ew.intl.util;

import android.content.Context;
import android.os.Build;

/**
 * 存储权限与系统版本判断 (VersionUtil 的同一角色)
 */
public class PermissionUtil {
    private PermissionUtil() {
    }

    /**
     * Android 10 and later keep app files in scoped storage.
     */
    public static boolean useScopedStorage(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Scoped storage lets the app use its own external files without a permission.
     */
    public static boolean isStorageAccessible(Context context) {
        return useScopedStorage(context);
    }

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
