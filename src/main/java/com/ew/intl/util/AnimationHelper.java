/*
 * Loads XML animations by resource name and builds a horizontal shake animation; names are
 * resolved to ids through ResourceUtils before AnimationUtils inflates them.
 */
package com.ew.intl.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {
    private static int getAnimResId(Context context, String animName) {
        return ResourceUtils.getAnimId(context, animName);
    }

    public static Animation loadAnimation(Context context, String animName) {
        return AnimationUtils.loadAnimation(context, getAnimResId(context, animName));
    }

    /**
     * CycleInterpolator swings the 0 to 10 pixel translation back and forth repeatCount times
     * within the 500 ms duration, e.g. 3 gives three full oscillations.
     */
    public static Animation createShakeAnimation(int repeatCount) {
        TranslateAnimation shake = new TranslateAnimation(0.0f, 10.0f, 0.0f,  0.0f);
        CycleInterpolator interpolator = new CycleInterpolator(repeatCount);
        shake.setInterpolator(interpolator);
        shake.setDuration(500L);
        return shake;
    }
}
