/*
 * Builds and configures views in code: LinearLayout placeholders and dividers sized in dp and
 * converted to pixels by DensityUtils.dpToPx, selector drawables and matching ColorStateLists for
 * pressed and focused states, fonts from assets, and focus with the soft keyboard. Each colored
 * variant calls its plain builder and then sets a background color. buildStateDrawable and
 * buildColorStateList register the same five state sets in the same order. The color version goes
 * through the private StateColorBuilder, whose two parallel lists become the arrays that the
 * ColorStateList constructor takes.
 */
package com.fennonix.sdk.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * View / Drawable 构造相关的通用静态工具方法集合。
 */
public class ViewUtils {

    /** 设置 View 背景。 */
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setBackgroundRes(View view, int resId) {
        // Resolves the resource without a theme and throws if resId does not exist.
        view.setBackground(view.getContext().getResources().getDrawable(resId));
    }


    /** 创建一条横向 heightDp 高、填满父宽的分割线，无背景。 */
    public static LinearLayout createHorizontalDivider(Context context, int heightDp) {
        LinearLayout divider = new LinearLayout(context);
        // Only the height is converted from dp; the width is MATCH_PARENT, and the params are
        // LinearLayout.LayoutParams.
        divider.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, heightDp)));
        return divider;
    }

    /** 创建一条纵向 widthDp 宽、填满父高的分割线，无背景。 */
    public static LinearLayout createVerticalDivider(Context context, int widthDp) {
        LinearLayout divider = new LinearLayout(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(
                DensityUtils.dpToPx(context, widthDp), LinearLayout.LayoutParams.MATCH_PARENT));
        return divider;
    }

    /** 创建一条横向分割线并填指定背景色。 */
    public static LinearLayout createHorizontalDividerColored(Context context, int heightDp, int color) {
        LinearLayout divider = createHorizontalDivider(context, heightDp);
        divider.setBackgroundColor(color);
        return divider;
    }

    /** 创建一条纵向分割线并填指定背景色。 */
    public static LinearLayout createVerticalDividerColored(Context context, int widthDp, int color) {
        LinearLayout divider = createVerticalDivider(context, widthDp);
        divider.setBackgroundColor(color);
        return divider;
    }


    /** 为按钮 / icon 创建一份「按下态图、未按下态图」的 StateListDrawable。 */
    public static StateListDrawable createPressedSelector(Context context, int idleRes, int pressedRes) {
        Drawable idleDrawable = context.getResources().getDrawable(idleRes);
        Drawable pressedDrawable = context.getResources().getDrawable(pressedRes);
        // The pressed image also serves for focused states, as set up in buildStateDrawable.
        return buildStateDrawable(idleDrawable, pressedDrawable);
    }

    /**
     * 用现成的两份 Drawable 组装 {@link StateListDrawable}：
     * pressed / focused → pressedDrawable；其它状态 → normalDrawable。
     */
    public static StateListDrawable buildStateDrawable(Drawable normalDrawable, Drawable pressedDrawable) {
        // Android picks the first state set that matches, so the enabled pressed and enabled
        // focused entries must come before the plain enabled entry, which would otherwise catch
        // them. A disabled but focused view gets pressedDrawable. The empty set matches everything
        // and must stay last.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        states.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
        states.addState(new int[]{}, normalDrawable);
        return states;
    }

    /**
     * 用两个颜色值构造 ColorStateList，
     * normal → normalColor; pressed/focused → pressedColor; 默认 → normalColor。
     */
    public static ColorStateList buildColorStateList(int normalColor, int pressedColor) {
        StateColorBuilder builder = new StateColorBuilder();
        builder.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedColor);
        builder.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled}, pressedColor);
        builder.addState(new int[]{android.R.attr.state_enabled}, normalColor);
        builder.addState(new int[]{android.R.attr.state_focused}, pressedColor);
        builder.addState(new int[]{}, normalColor);
        // The two arrays line up by index, in the same order as the addState calls above.
        return new ColorStateList(builder.getStateSets(), builder.getColors());
    }


    /** 创建一份 width × height（dp）的占位布局，无背景。 */
    public static LinearLayout createSizedLayout(Context context, int widthDp, int heightDp) {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                DensityUtils.dpToPx(context, widthDp), DensityUtils.dpToPx(context, heightDp)));
        return layout;
    }

    /** 创建一份 width × height（dp）的占位布局并填纯色背景。 */
    public static LinearLayout createSizedColoredLayout(Context context, int widthDp, int heightDp, int color) {
        LinearLayout layout = createSizedLayout(context, widthDp, heightDp);
        layout.setBackgroundColor(color);
        return layout;
    }


    /** 用 assets 路径设置 TextView 字体；参数为空时不做处理。 */
    public static void setFontFromAsset(Context context, TextView target, String fontAssetPath) {
        // A null context or view, or an empty path, is ignored without any change.
        if (context == null || target == null || TextUtils.isEmpty(fontAssetPath)) return;
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetPath);
        target.setTypeface(typeface);
    }


    /** 让 EditText 拿到焦点、光标在末端、并切换软键盘。 */
    public static void focusAndShowKeyboard(Context context, EditText target) {
        if (target == null) return;
        target.requestFocus();
        Editable text = target.getText();
        // Places the caret after the last character, for example at 5 for "hello".
        Selection.setSelection(text, text.length());
        // The keyboard is toggled only after focus has been requested, so the input goes to
        // target.
        showKeyboard(context);
    }

    /** 切换软键盘的显示状态（无 target 锁定）。 */
    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles, so an already open keyboard is hidden. The context must not be null.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 累积 (stateSet → color) 映射并转换为 ColorStateList 需要的二维 int[] 数组对。
     */
    private static class StateColorBuilder {
        /**
         * Entry i of stateSets belongs with entry i of stateColors, and addState keeps them in
         * step.
         */
        private List<int[]> stateSets = new ArrayList<int[]>();
        private List<Integer> stateColors = new ArrayList<Integer>();

        public StateColorBuilder() {
        }

        public void addState(int[] stateSet, int color) {
            stateSets.add(stateSet);
            stateColors.add(color);
        }

        public int[][] getStateSets() {
            int size = stateSets.size();
            int[][] arr = new int[size][];
            // The caller's arrays are stored as they are; each is referenced, not copied.
            for (int i = 0; i < size; i++) arr[i] = stateSets.get(i);
            return arr;
        }

        public int[] getColors() {
            int size = stateColors.size();
            int[] arr = new int[size];
            // Unboxes each Integer into the primitive array.
            for (int i = 0; i < size; i++) arr[i] = stateColors.get(i);
            return arr;
        }
    }
}
