package com.lorneren.util;

import android.content.Context;

/** Size units. */
final class DensityUtils {
    private DensityUtils() {
    }

    /** px in dp (the size in pixels divided by the screen density). */
    static float toDp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
