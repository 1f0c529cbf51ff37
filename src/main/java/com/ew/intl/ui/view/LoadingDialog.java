/*
 * A loading dialog whose Builder inflates the "ew_loading" layout, optionally replaces its tip
 * text and sets cancel behaviour before returning the dialog. The Builder's activity serves both
 * as the dialog's context and for name-based resource lookup, unlike the BaseDialog helpers that
 * use SdkUtils.getContext(). Without setter calls the result cannot be cancelled by touch outside
 * or by back, and has no cancel listener.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.StringUtils;
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Activity context) {
        super(context);
    }

    public LoadingDialog(Activity context, int themeResId) {
        super(context, themeResId);
    }

    protected LoadingDialog(Activity context, boolean cancelable,
                            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Collects the message, cancel flags and listener; nothing is applied to a dialog until
     * create(), and each create() call builds a new dialog from the current values.
     */
    public static class Builder {
        private Activity activity;
        private String message;
        private boolean canceledOnTouchOutside = false;
        private boolean cancelable = false;
        private OnCancelListener cancelListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContent(String message) {
            this.message = message;
            return this;
        }

        /**
         * default false
         *
         * @param canceledOnTouchOutside
         * @return
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * default false
         *
         * @param cancelable
         * @return
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelListener(OnCancelListener onCancelListener) {
            this.cancelListener = onCancelListener;
            return this;
        }

        public LoadingDialog create() {
            // The "ew_style_loading" theme is resolved by name from the builder's activity and
            // passed to the constructor, so it applies from the moment the dialog exists.
            LoadingDialog dialog = new LoadingDialog(activity, ResourceUtils.getStyleRes(activity, "ew_style_loading"));
            // Inflated with a null root and then set as the whole content view, so the tip view
            // can be looked up in it straight away.
            View layout = ResourceUtils.inflateLayout(activity, "ew_loading", null);
            dialog.setContentView(layout);
            TextView tvTip = ResourceUtils.findChildViewByName(layout, "ew_loading_tip_tv");
            // When StringUtils.isEmpty holds for the message, the tip text defined in the layout
            // stays.
            if (!StringUtils.isEmpty(this.message)) {
                tvTip.setText(this.message);
            }
            dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
            dialog.setCancelable(this.cancelable);

            // A null listener leaves the new dialog without an OnCancelListener instead of setting
            // one.
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            // Keeps the unfocusable-then-adjust path of BaseDialog.show() for loading dialogs.
            dialog.setSecure(true);
            return dialog;
        }
    }

}
