/*
 * Resizes an activity's content view to the window's visible height when the soft keyboard hides
 * more than a quarter of the root view, and restores full height otherwise. attach registers a
 * global layout listener that re-measures on each layout pass.
 */
package com.ew.intl.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftInputAdjuster {

    private int lastVisibleHeight;
    private View contentView;
    private FrameLayout.LayoutParams layoutParams;

    private SoftInputAdjuster(Activity activity) {
        // Requires setContentView first: the first child of android.R.id.content must exist and
        // carry FrameLayout params.
        FrameLayout frameLayout = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = frameLayout.getChildAt(0);
        ViewTreeObserver observer = contentView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustLayout();
            }
        });
        layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void attach(Activity activity) {
        // The instance stays reachable only through the registered layout listener.
        new SoftInputAdjuster(activity);
    }

    private void adjustLayout() {
        int visibleHeight = getVisibleFrameHeight();
        // Skips work when the visible height is unchanged, which also keeps the requestLayout
        // below from re-triggering the listener endlessly.
        if (visibleHeight == lastVisibleHeight) return;

        int rootHeight = contentView.getRootView().getHeight();
        int hiddenHeight = rootHeight - visibleHeight;
        // Example: root 2000 px and visible 1200 give hidden 800 > 500, so the height becomes
        // 1200; visible 1900 gives hidden 100 and the full 2000.
        boolean visibleKeyboard = hiddenHeight > rootHeight / 4;

        if (visibleKeyboard) {
            layoutParams.height = rootHeight - hiddenHeight;
        } else {
            layoutParams.height = rootHeight;
        }

        contentView.requestLayout();
        lastVisibleHeight = visibleHeight;
    }

    private int getVisibleFrameHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }
}
