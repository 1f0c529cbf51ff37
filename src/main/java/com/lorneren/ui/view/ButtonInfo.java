package com.lorneren.ui.view;

import android.app.Activity;
import android.content.DialogInterface;

import com.lorneren.util.ResUtils;

/** A dialog button: its text and what a tap does. */
public class ButtonInfo {
    private final String text;
    private final DialogInterface.OnClickListener listener;

    public ButtonInfo(String text, DialogInterface.OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    /** The cancel button of an activity's dialogs: closes the dialog. */
    public static ButtonInfo fromActivity(Activity activity) {
        return new ButtonInfo(ResUtils.getString(activity, "super_cancel"), (dialog, which) -> dialog.dismiss());
    }

    public String getText() {
        return text;
    }

    public DialogInterface.OnClickListener getListener() {
        return listener;
    }
}
