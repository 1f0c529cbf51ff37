package com.ew.intl.util;

import android.content.Context;
import android.view.View;

/**
 * dp 换算与控件尺寸 (DensityUtils / DensityUtils 的同一角色)
 */
public class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The view's height, measured first when it has not been laid out yet.
     */
    public static int getViewHeight(View view) {
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return view.getMeasuredHeight();
    }
}
