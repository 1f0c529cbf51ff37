/*
 * Reads screen size, orientation and size class from the current display metrics and configuration
 * of the resources.
 */
package com.ew.intl.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与方向 (ScreenUtils 的同一角色)
 */
public class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static boolean isPortrait(Activity activity) {
        // Every orientation other than landscape, including undefined, counts as portrait.
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A large or xlarge screen counts as a tablet.
     */
    public static boolean isTablet(Context context) {
        // Masks out the size bits of screenLayout; the size constants rise from small to xlarge,
        // so >= LARGE accepts large and xlarge.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
