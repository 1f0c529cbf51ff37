package com.lorneren.util;

import android.app.Activity;

import com.lorneren.ui.view.age.AgeVerifyManager;
import com.lorneren.ui.view.age.SDKAgeVerifyParentDialog;

/** Where the age dialogs lead next. */
public final class AgeVerifyNavigator {
    private AgeVerifyNavigator() {
    }

    /** The age could not be told: the guardian flow takes over (parent e-mail). */
    public static void navigate(Activity activity) {
        SDKAgeVerifyParentDialog.showDialog(activity, AgeVerifyManager.getInstance().getUserInfo(), null);
    }

    /** The guardian agreed: the flow that waited goes on. */
    public static void navigateNext(Activity activity) {
        AgeVerifyManager.getInstance().onAgreed();
    }
}
