/*
 * Detects a display notch and reads the status bar height. On API 28 and above a notch is reported
 * when the decor view's root window insets carry a DisplayCutout. Below API 28, a screen at least
 * twice as tall as it is wide counts as notched.
 */
package com.ew.intl.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

public class NotchUtils {
    private static final String TAG = LogUtils.makeTag("NotchUtil");

    // Note: DisplayCutout is only available from API 28
    private static DisplayCutout getDisplayCutout(Activity activity) {
        View rootView = activity.getWindow().getDecorView();
        DisplayCutout displayCutout = null;

        if (isApi28OrAbove()) {
            WindowInsets windowInsets = rootView.getRootWindowInsets();
            if (windowInsets != null) {
                displayCutout = windowInsets.getDisplayCutout();
            }
        }

        return displayCutout;
    }

    // Check if the current phone has a notch
    public static boolean hasNotch(Activity activity) {
        // On API 28 and above this is false while the decor view is unattached, because
        // getRootWindowInsets then returns null.
        boolean hasNotch = false;

        if (isApi28OrAbove()) {
            DisplayCutout displayCutout = getDisplayCutout(activity);
            hasNotch = displayCutout != null;
        } else {
            hasNotch = hasLegacyNotch(activity);
        }

        return hasNotch;
    }

    // Based on aspect-ratio-based notch detection
    private static boolean hasLegacyNotch(Context context) {
        // Example: 1080 x 2160 gives 2.0 and counts as a notch, while 1080 x 1920 gives about 1.78
        // and does not; in landscape the ratio drops below 1.
        float hwRatio = getAspectRatio(context);

        return hwRatio >= 2;
    }

    private static boolean isApi28OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework's status_bar_height dimension by name; the result is in pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");

        return resources.getDimensionPixelSize(resourceId);
    }

    private static float getAspectRatio(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics display = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(display);

        return (float) display.heightPixels / display.widthPixels;
    }
}
