/*
 * Builds the SDK's loading dialog for an activity and also hands out one shared LoadingManager.
 * Builder inflates the layout, shows the message or hides the tip view when the message is empty,
 * and locks the dialog so the user cannot close it.
 */
package com.lorneren.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lorneren.util.ResUtils;
import com.lorneren.util.StringUtils;

/** The SDK's loading spinner with an optional message (layout super_loading). */
public class LoadingDialog extends Dialog {
    /**
     * Created once when the class loads; getInstance always returns this same object.
     */
    private static final LoadingManager MANAGER = LoadingManager.getInstance();

    /**
     * Private, so dialogs are made only through Builder.
     */
    private LoadingDialog(Activity activity) {
        super(activity, ResUtils.getStyle(activity, "super_style_loading"));
    }

    /** The one shared spinner: show(activity) and dismiss(). */
    public static LoadingManager getInstance() {
        return MANAGER;
    }

    /** Builds a spinner for an activity. */
    public static class Builder {
        private final Activity activity;
        private String message;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialog build() {
            LoadingDialog dialog = new LoadingDialog(activity);
            View content = ResUtils.inflateLayout(activity, "super_loading", null);
            TextView tip = ResUtils.findViewByName(content, "super_loading_tip_tv");
            // A null or empty message hides the tip view entirely instead of leaving a blank line.
            if (StringUtils.isEmpty(message)) {
                tip.setVisibility(View.GONE);
            } else {
                tip.setText(message);
            }
            dialog.setContentView(content);
            // Neither the back key nor an outside tap closes it, so only code that calls dismiss
            // ends it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * Same as build; each call makes a new dialog.
         */
        public LoadingDialog create() {
            return build();
        }
    }
}
