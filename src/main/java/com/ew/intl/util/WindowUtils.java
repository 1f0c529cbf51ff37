/*
 * Sizes a dialog window: centered, with wrap-content height and a width of 85% of the screen width
 * in portrait or 60% in landscape.
 */
package com.ew.intl.util;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * SDK 弹窗的窗口尺寸 (WindowUtils / WindowUtils 的同一角色): 居中, 竖屏占屏宽 85%, 横屏 60%.
 */
public class WindowUtils {
    private WindowUtils() {
    }

    public static void adjustWindow(Window window) {
        if (window == null) {
            return;
        }
        Context context = window.getContext();
        // Portrait is judged from the pixel sizes, not from the configuration, so a square screen
        // counts as landscape.
        boolean portrait = ScreenUtils.getScreenWidth(context) < ScreenUtils.getScreenHeight(context);
        WindowManager.LayoutParams lp = window.getAttributes();
        // E.g. a 1080-pixel-wide portrait screen gives 918 pixels, and a 2400-pixel-wide landscape
        // screen gives 1440.
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * (portrait ? 0.85 : 0.6));
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public static void setupWindow(Window window) {
        adjustWindow(window);
    }
}
