/*
 * Keeps an activity's content view sized to the part of the window left visible above the soft
 * keyboard. attachTo registers a global layout listener on the first child of the
 * android.R.id.content frame; on each layout pass the visible frame height is compared with the
 * root view height, and the child's layout height is set to either the visible height or the full
 * root height.
 */
package com.lorneren.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 可见区域高度变化（软键盘弹出或收起）时调整contentView高度
 * <p>
 * Call {@link #attachTo(Activity)} to init util
 */
public class SoftKeyboardResizer
{
    
    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    /**
     * Starts at 0, so the first layout pass with a nonzero visible height always triggers an
     * adjustment.
     */
    private int lastVisibleHeight;
    
    private SoftKeyboardResizer(Activity activity)
    {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                adjustContentHeight();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }
    
    public static void attachTo(Activity activity)
    {
        new SoftKeyboardResizer(activity);
    }
    
    /**
     * Update contentView's height when visible size of the view changes
     */
    private void adjustContentHeight()
    {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight == lastVisibleHeight)
        {
            // no change
            return;
        }
        int rootHeight = contentView.getRootView().getHeight();
        int heightDiff = rootHeight - visibleHeight;
        // Example: root 2000, visible 1200 gives a difference of 800, above 2000 / 4 = 500, so the
        // height becomes 1200; visible 1900 gives 100, so the height returns to 2000.
        if (heightDiff > rootHeight / 4)
        {
            // keyboard probably just became visible.
            contentParams.height = rootHeight - heightDiff;
        }
        else
        {
            // keyboard probably just became hidden.
            contentParams.height = rootHeight;
        }
        contentView.requestLayout();
        lastVisibleHeight = visibleHeight;
    }
    
    private int getVisibleHeight()
    {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}
