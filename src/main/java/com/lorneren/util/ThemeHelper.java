package com.lorneren.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/** Backgrounds in the theme colour the server gave for the age screens. */
public class ThemeHelper {
    private final Activity activity;

    public ThemeHelper(Activity activity) {
        this.activity = activity;
    }

    /** A rounded fill in the colour, or null when the colour text is not a colour. */
    public GradientDrawable solid(String color) {
        Integer c = parse(color);
        if (c == null) {
            return null;
        }
        GradientDrawable d = rounded();
        d.setColor(c);
        return d;
    }

    /** A rounded outline in the colour on a clear fill, or null when the colour text is not a colour. */
    public GradientDrawable stroke(String color) {
        Integer c = parse(color);
        if (c == null) {
            return null;
        }
        GradientDrawable d = rounded();
        d.setColor(Color.TRANSPARENT);
        d.setStroke(Math.max(1, (int) dp(1)), c);
        return d;
    }

    public static Integer parse(String color) {
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private float dp(int dp) {
        return dp * activity.getResources().getDisplayMetrics().density;
    }

    private GradientDrawable rounded() {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(dp(6));
        return d;
    }
}
