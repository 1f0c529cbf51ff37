package com.lorneren.ui.view;

import android.app.Activity;
import android.content.DialogInterface;

import com.lorneren.open.ErrorInfo;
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

    /** The close button: closes the dialog through the given listener. */
    public static ButtonInfo createDefault(DialogInterface.OnClickListener listener) {
        return new ButtonInfo(ResUtils.getString(com.lorneren.logic.SdkUtils.getContext(), "super_close"), listener);
    }

    /**
     * The contact-us button for an error that asks for customer service (alert type 1), or null
     * for any other error.
     */
    public static ButtonInfo fromError(final Activity activity, ErrorInfo error) {
        if (error == null || !error.shouldShowCustomService()) {
            return null;
        }
        return new ButtonInfo(ResUtils.getString(activity, "super_contact_us"), (dialog, which) -> {
            dialog.dismiss();
            com.lorneren.logic.Core.getInstance().enterCustomerServices(activity, null);
        });
    }

    public String getText() {
        return text;
    }

    public DialogInterface.OnClickListener getListener() {
        return listener;
    }
}
