package com.lorneren.util;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Window setup for the SDK's dialogs over a full-screen game. */
public final class WindowUtils {
    private WindowUtils() {
    }

    /** Hides the system bars, as the game does, until the user swipes them in. */
    public static void hideSystemUI(Window window) {
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Shows the dialog without taking focus from the game's immersive mode, with bars hidden. */
    public static void setupWindow(Window window) {
        if (window == null) {
            return;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        hideSystemUI(window);
    }

    /** Hides the bars again once the dialog is up. */
    public static void adjustWindow(Window window) {
        hideSystemUI(window);
    }
}
