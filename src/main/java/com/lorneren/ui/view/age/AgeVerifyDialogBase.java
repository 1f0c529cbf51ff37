package com.lorneren.ui.view.age;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.TextView;

import com.lorneren.bean.InnerUserData;
import com.lorneren.data.DataManager;
import com.lorneren.util.ResUtils;
import com.lorneren.util.ThemeHelper;

/** Base of the age dialogs' builders: the theme colour from the login answer and the button styles made from it. */
abstract class AgeVerifyDialogBase {

    /** The login answer's agePopupColor, "" without a user. */
    protected String getThemeColor() {
        InnerUserData userData = DataManager.getInstance().getInnerUserData();
        return userData == null || userData.getAgePopupColor() == null ? "" : userData.getAgePopupColor();
    }

    /** A filled button in the theme colour with white text. */
    protected void applySolidStyle(Activity activity, Button button) {
        set(button, new ThemeHelper(activity).solid(getThemeColor()));
        button.setTextColor(ResUtils.getColor(activity, "super_white"));
    }

    /** An outlined option in the theme colour, its text in the same colour. */
    protected void applyStrokeStyle(Activity activity, TextView view) {
        set(view, new ThemeHelper(activity).stroke(getThemeColor()));
        Integer color = ThemeHelper.parse(getThemeColor());
        if (color != null) {
            view.setTextColor(color);
        }
    }

    protected void applyPrimaryButtonStyle(Activity activity, Button button) {
        applySolidStyle(activity, button);
    }

    protected void applySecondaryButtonStyle(Activity activity, Button button) {
        applyStrokeStyle(activity, button);
    }

    private static void set(TextView view, Drawable background) {
        if (background != null) {
            view.setBackground(background);
        }
    }
}
