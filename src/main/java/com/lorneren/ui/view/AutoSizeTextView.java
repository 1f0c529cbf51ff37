/*
 * A text view that, once enableAutoSize runs, shrinks its text to fit, between 8 sp and its
 * current size.
 */
package com.lorneren.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** A TextView whose text shrinks to fit its width once enableAutoSize is called. */
public class AutoSizeTextView extends TextView {
    public AutoSizeTextView(Context context) {
        super(context);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enableAutoSize() {
        // The upper bound is the current size converted to sp, and it is at least 9 so it stays
        // above the 8 sp minimum. For example, 42 px at scaledDensity 3 gives 14, so sizes run
        // from 8 to 14 sp in 1 sp steps.
        int maxSp = Math.max(8 + 1, Math.round(getTextSize() / getResources().getDisplayMetrics().scaledDensity));
        setAutoSizeTextTypeUniformWithConfiguration(8, maxSp, 1, TypedValue.COMPLEX_UNIT_SP);
    }
}
