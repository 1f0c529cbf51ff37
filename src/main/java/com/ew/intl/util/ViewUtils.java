/*
 * Creates and styles Android views: it pads a view away from display cutouts, builds LinearLayouts
 * sized in dp, sets backgrounds, and builds state-dependent drawables and colors. The state
 * drawable and the color list share one order of entries. ColorStateList gets its parallel arrays
 * from the private ColorStateBuilder. No state is kept between calls.
 */
package com.ew.intl.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.LinearLayout;

public class ViewUtils {

    public static void applyDisplayCutoutPadding(final Activity activity, final View view) {
        // Android P 包括以上使用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Nulls and a finishing or destroyed activity make this do nothing, and below Android
            // P it never does anything.
            if (activity == null || view == null) {
                return;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Posting runs the work later on the view's message queue, where the root insets can
            // already be set. Null insets leave the view unchanged, and the activity is not
            // checked again inside the runnable.
            view.post(new Runnable() {
                @Override
                public void run() {
                    WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                    if (windowInsets == null) {
                        return;
                    }
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        // The safe insets are added to the current padding, so top padding 10 with
                        // an 80 px inset gives 90, and calling this twice adds the insets twice.
                        view.setPadding(view.getPaddingLeft() + displayCutout.getSafeInsetLeft(),
                                view.getPaddingTop() + displayCutout.getSafeInsetTop(),
                                view.getPaddingRight() + displayCutout.getSafeInsetRight(),
                                view.getPaddingBottom() + displayCutout.getSafeInsetBottom());
                    }
                }
            });
        }
    }

    /**
     * 创建固定宽度的LinearLayout
     */
    public static LinearLayout createFixedWidthLayout(Context context, int width) {
        LinearLayout layout = new LinearLayout(context);
        // The width goes through DensityUtils.dpToPx and the height fills the parent. The other
        // create methods follow the same pattern with the sides swapped or with both sides
        // converted.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dpToPx(context, width), ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        return layout;
    }

    /**
     * 创建固定宽度、指定颜色的LinearLayout
     */
    public static LinearLayout createFixedWidthLayoutWithColor(Context context, int width, int color) {
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dpToPx(context, width), ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        // The color is an ARGB int, not a resource id.
        layout.setBackgroundColor(color);
        return layout;
    }

    /**
     * 创建固定高度的LinearLayout
     */
    public static LinearLayout createFixedHeightLayout(Context context, int height) {
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, height));
        layout.setLayoutParams(layoutParams);
        return layout;
    }

    /**
     * 创建固定高度、指定颜色的LinearLayout
     */
    public static LinearLayout createFixedHeightLayoutWithColor(Context context, int height, int color) {
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, height));
        layout.setLayoutParams(layoutParams);
        layout.setBackgroundColor(color);
        return layout;
    }

    /**
     * 创建固定宽高的LinearLayout
     */
    public static LinearLayout createFixedSizeLayout(Context context, int width, int height) {
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dpToPx(context, width), DensityUtils.dpToPx(context, height));
        layout.setLayoutParams(layoutParams);
        return layout;
    }

    /**
     * 创建固定宽高、指定颜色的LinearLayout
     */
    public static LinearLayout createFixedSizeLayoutWithColor(Context context, int width, int height, int color) {
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dpToPx(context, width), DensityUtils.dpToPx(context, height));
        layout.setLayoutParams(layoutParams);
        layout.setBackgroundColor(color);
        return layout;
    }

    /**
     * 设置View的背景
     */
    public static void setViewBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * 设置View的背景（从resources获取Drawable）
     */
    public static void setViewBackground(View view, int resId) {
        // The id is resolved through the view's own context resources, and an unknown id throws
        // Resources.NotFoundException.
        view.setBackground(view.getContext().getResources().getDrawable(resId));
    }

    /**
     * 创建StateListDrawable（从Drawable）
     */
    public static StateListDrawable createStateListDrawable(Drawable normalDrawable, Drawable pressedDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The first entry whose states all match wins, so order matters. An enabled, pressed or
        // focused view gets pressedDrawable; any other enabled view gets normalDrawable; a
        // disabled, focused view gets pressedDrawable; the empty last entry matches every
        // remaining case with normalDrawable.
        stateListDrawable.addState(new int[] {
                android.R.attr.state_pressed,
                android.R.attr.state_enabled }, pressedDrawable);
        stateListDrawable.addState(new int[] {
                android.R.attr.state_focused,
                android.R.attr.state_enabled }, pressedDrawable);
        stateListDrawable.addState(new int[] {
                android.R.attr.state_enabled }, normalDrawable);
        stateListDrawable.addState(new int[] {
                android.R.attr.state_focused }, pressedDrawable);
        stateListDrawable.addState(new int[] {}, normalDrawable);
        return stateListDrawable;
    }

    /**
     * 创建StateListDrawable（从资源ID）
     */
    public static StateListDrawable createStateDrawable(Context context, int normalResId, int pressedResId) {
        return createStateListDrawable(
                context.getResources().getDrawable(normalResId),
                context.getResources().getDrawable(pressedResId)
        );
    }

    /**
     * 创建ColorStateList
     */
    public static ColorStateList createColorStateList(int normalColor, int pressedColor) {
        // The entries follow the same order and first-match rule as createStateListDrawable, so a
        // disabled, unfocused view gets normalColor from the last, empty entry.
        ColorStateBuilder builder = new ColorStateBuilder();
        builder.addState(new int[] {
                android.R.attr.state_pressed,
                android.R.attr.state_enabled }, pressedColor);
        builder.addState(new int[] {
                android.R.attr.state_focused,
                android.R.attr.state_enabled }, pressedColor);
        builder.addState(new int[] {
                android.R.attr.state_enabled }, normalColor);
        builder.addState(new int[] {
                android.R.attr.state_focused }, pressedColor);
        builder.addState(new int[] {}, normalColor);
        return new ColorStateList(builder.getStates(), builder.getColors());
    }

    /**
     * Keeps states and colors in two lists that addState fills together, so index i of one pairs
     * with index i of the other. That is the pairing ColorStateList expects from its two arrays.
     */
    private static class ColorStateBuilder {
        private java.util.List<int[]> states;
        private java.util.List<Integer> colors;

        public ColorStateBuilder() {
            states = new java.util.ArrayList<int[]>();
            colors = new java.util.ArrayList<Integer>();
        }

        public void addState(int[] state, int color) {
            states.add(state);
            colors.add(color);
        }

        public int[][] getStates() {
            // The state arrays go into the result as they are; only the outer array is new.
            int[][] result = new int[states.size()][];
            for (int i = 0; i < result.length; i++) {
                result[i] = states.get(i);
            }
            return result;
        }

        public int[] getColors() {
            // Unboxes each color into a plain int array of the same length as the one getStates
            // returns.
            int[] result = new int[colors.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = colors.get(i);
            }
            return result;
        }
    }
}
