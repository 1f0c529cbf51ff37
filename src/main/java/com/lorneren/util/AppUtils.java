package com.lorneren.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** App facts. */
public final class AppUtils {
    private AppUtils() {
    }

    /** The app's first signing certificate as a hex string, or "" when it has none. */
    public static String getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            return info.signatures[0].toCharsString();
        } catch (Exception e) {
            return "";
        }
    }
}
