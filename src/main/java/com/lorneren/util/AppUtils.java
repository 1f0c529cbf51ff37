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

    /** Opens the url in the browser; false when nothing can open it. */
    public static boolean openBrowser(Context context, String url) {
        try {
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Closes the activity's task and ends the process. */
    public static void exitApp(android.app.Activity activity) {
        activity.finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
