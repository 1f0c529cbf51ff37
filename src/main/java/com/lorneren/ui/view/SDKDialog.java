/*
 * Builds and shows the SDK's modal message dialogs. The static helpers turn titles, messages and
 * button texts into ButtonInfo pairs and check the Activity with
 * SdkUtils.isActivityValid. They then post to the UI thread, where DialogBuilder
 * inflates the plain or styleable layout, fills the title, message and up to three buttons, and
 * wires the click sound. Every helper makes the dialog non-cancelable, so the back key reaches
 * only the listener stored by setBackClickListener. Buttons never dismiss the dialog themselves;
 * each listener receives the dialog and must close it.
 */
package com.lorneren.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorneren.api.ErrorCodes;
import com.lorneren.logic.SdkUtils;
import com.lorneren.logic.SdkConfigs;
import com.lorneren.open.ErrorInfo;
import com.lorneren.util.ResUtils;
import com.lorneren.util.StringUtils;

import java.io.IOException;

public class SDKDialog extends Dialog {

    /**
     * Called for the back key in place of the default cancel behaviour; null means back does
     * nothing.
     */
    private DialogInterface.OnClickListener backClickListener;

    public SDKDialog(Context context) {
        super(context);
    }

    public SDKDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SDKDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setBackClickListener(OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    /**
     * Does not call super, so the back key never cancels or dismisses the dialog by itself; the
     * listener gets which = -2, the value of DialogInterface.BUTTON_NEGATIVE.
     */
    @Override
    public void onBackPressed() {
        if (this.backClickListener != null) {
            this.backClickListener.onClick(this, -2);
        }
    }


    /**
     * Uses the server's message when present, else the localized text for the error code. For
     * error type 1 it appends a trace tag unless the text already holds '[' or '(', so a tagged
     * message is not tagged twice. For example, message 'Timeout', trace 'T1' and code 502 give
     * 'Timeout[T1::502]'.
     */
    public static String buildErrorMessage(ErrorInfo errorInfo) {
        String message = errorInfo.getErrorMsg();
        if (StringUtils.isEmpty((CharSequence) message)) {
            message = ErrorCodes.getMessage(SdkUtils.getContext(), errorInfo.getErrorCode());
        }

        if (errorInfo.getErrorType() == 1 &&
                !message.contains("[") &&
                !message.contains("(")) {
            message += "["
                    + errorInfo.getTraceId()
                    + "::"
                    + errorInfo.getErrorCode()
                    + "]";
        }
        return message;
    }

    /**
     * With showCancel the context must be an Activity, since the left button's text and listener
     * come from ButtonInfo.fromActivity; onOkClick then serves both the confirm button and the
     * back key. Without showCancel a single confirm button is shown, and back also runs onOkClick
     * through showSimpleDialog.
     */
    public static void showErrorDialog(Context context, ErrorInfo errorInfo, boolean showCancel, OnClickListener onOkClick) {
        String message = buildErrorMessage(errorInfo);
        if (showCancel) {
            ButtonInfo buttons = ButtonInfo.fromActivity((Activity) context);
            showTwoButtonDialog(
                    context,
                    ResUtils.getString(context,"ew_tips"),
                    message,
                    buttons.getText(),
                    buttons.getListener(),
                    ResUtils.getString(context,"super_sure"),
                    onOkClick,
                    onOkClick
            );
        } else {
            showSimpleDialog(
                    context,
                    ResUtils.getString(context,"ew_tips"),
                    message,
                    ResUtils.getString(context,"super_sure"),
                    onOkClick
            );
        }
    }

    /**
     * No cancel listener is passed, so the back key is ignored and the player must choose exit or
     * retry.
     */
    public static void showConnectionError(Context context, OnClickListener exitListener, OnClickListener retryListener) {
        showTwoButtonDialog(
                context,
                ResUtils.getString(context,"super_service_connection_error_title"),
                ResUtils.getString(context,"super_service_connection_error_content"),
                ResUtils.getString(context,"super_service_connection_error_exit"),
                exitListener,
                ResUtils.getString(context,"super_service_connection_error_retry"),
                retryListener,
                null
        );
    }

    /**
     * A null title makes create() fall back to the 'super_tips' string.
     */
    public static void showMessage(Context context, CharSequence message, OnClickListener onOkClick) {
        showSimpleDialog(context, null, message, ResUtils.getString(context,"super_sure"), onOkClick);
    }

    public static void showTitledMessage(Context context, CharSequence message, OnClickListener onOkClick, String title) {
        showSimpleDialog(context, title, message, ResUtils.getString(context,"super_sure"), onOkClick);
    }

    public static void showMessageWithButtonText(Context context, CharSequence message, String okText, OnClickListener onOkClick) {
        showSimpleDialog(context, null, message, okText, onOkClick);
    }

    public static void showSimpleDialog(final Context context, final String title, final CharSequence message, final String okText, final OnClickListener listener) {
        // If the activity is reported invalid, nothing is shown and the listener never runs.
        if (!SdkUtils.isActivityAlive((Activity) context)) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogBuilder builder = new DialogBuilder(context);
                builder.setCancelable(false);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setRightButton(new ButtonInfo(okText, listener));
                // Back is routed to the same listener as the OK button, so a one-button dialog
                // always ends in the same handler. That handler gets which = -2 rather than
                // BUTTON_POSITIVE, and a null listener makes back a no-op.
                builder.setCancelListener(new ButtonInfo(null, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                    }
                }));
                SDKDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    public static void showDialogWithButtons(Context context, CharSequence message, String leftText, OnClickListener leftListener, String rightText, OnClickListener rightListener, OnClickListener cancelListener) {
        showTwoButtonDialog(context, null, message, leftText, leftListener, rightText, rightListener, cancelListener);
    }

    /**
     * Shows two buttons despite the name: cancel runs listener, confirm runs listener1, and
     * listener2 handles the back key.
     */
    public static void showThreeButtonDialog(Context context, CharSequence message, OnClickListener listener,OnClickListener listener1,OnClickListener listener2) {
        showTwoButtonDialog(context, null, message, ResUtils.getString(context,"super_cancel"), listener,ResUtils.getString(context,"super_sure"),listener1,listener2);
    }

    public static void showTwoButtonDialog(final Context context, final String title, final CharSequence message, final String leftText, final OnClickListener leftListener, final String rightText, final OnClickListener rightListener, final OnClickListener cancelListener) {
        if (!SdkUtils.isActivityAlive((Activity) context)) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogBuilder builder = new DialogBuilder(context);
                builder.setCancelable(false);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setLeftButton(new ButtonInfo(leftText, leftListener));
                builder.setRightButton(new ButtonInfo(rightText, rightListener));
                // Clearing the middle button makes create() hide it.
                builder.setMidButton(null);
                // Without a cancel listener the back key is left with no handler.
                builder.setCancelListener(cancelListener != null ? new ButtonInfo(null, cancelListener) : null);
                SDKDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * Passes the ButtonInfo objects through unchanged; any null one hides its button, and a null
     * cancelListener disables the back key.
     */
    public static void showButtonsDialog(final Context context, final String title, final CharSequence message, final ButtonInfo leftButtonInfo, final ButtonInfo rightButtonInfo, final ButtonInfo midButtonInfo, final ButtonInfo cancelListener) {
        if (!SdkUtils.isActivityAlive((Activity) context)) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogBuilder builder = new DialogBuilder(context);
                builder.setCancelable(false);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setLeftButton(leftButtonInfo);
                builder.setRightButton(rightButtonInfo);
                builder.setMidButton(midButtonInfo);
                builder.setCancelListener(cancelListener);
                SDKDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * Collects dialog settings and turns them into an SDKDialog in create(). It is only used
     * inside UI-thread runnables here because create() inflates views.
     */
    private static class DialogBuilder {


        private Context context;
        private ButtonInfo leftButton;
        private ButtonInfo midButton;
        private ButtonInfo rightButton;
        private ButtonInfo cancelListener;
        private String title;
        private CharSequence message;
        /**
         * Applied to the dialog at the end of create(); every helper in this class passes false.
         */
        private boolean cancelable;

        public DialogBuilder(Context context) {
            this.context = context;

        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setLeftButton(ButtonInfo buttonInfo) {
            this.leftButton = buttonInfo;
            return this;
        }

        public DialogBuilder setMidButton(ButtonInfo buttonInfo) {
            this.midButton = buttonInfo;
            return this;
        }

        public DialogBuilder setRightButton(ButtonInfo buttonInfo) {
            this.rightButton = buttonInfo;
            return this;
        }

        public DialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setCancelListener(ButtonInfo cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public SDKDialog create() {
            // The dialog style is looked up by name through ResUtils rather than through a
            // compiled resource ID.
            final SDKDialog dialog = new SDKDialog(this.context, ResUtils.getStyleId(this.context, "super_dialog_style"));
            SoundPool soundPool = null;
            int soundId = 0;
            View contentView;
            if (SdkConfigs.load(this.context).isUseUnifyUi()) {
                contentView = ResUtils.inflateLayout(this.context, "super_dialog_styleable", (ViewGroup) null);
                soundPool = new SoundPool.Builder().setMaxStreams(1).build();
                try {
                    // The styleable layout loads its click sound from assets. On IOException
                    // soundId stays 0, which the click handlers treat as no sound.
                    AssetFileDescriptor clickFd = this.context.getAssets().openFd("super_click.mp3");
                    try {
                        soundId = soundPool.load(clickFd, 1);
                    } finally {
                        clickFd.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                contentView = ResUtils.inflateLayout(this.context, "super_dialog", (ViewGroup) null);
            }
            dialog.setContentView(contentView);
            // Captured by the click listeners below
            final SoundPool clickSoundPool = soundPool;
            if (clickSoundPool != null) {
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        clickSoundPool.release();
                    }
                });
            }
            final int clickSoundId = soundId;
            final TextView messageView = (TextView) ResUtils.findViewByName(contentView, "super_dialog_message");
            final TextView titleView = (TextView) ResUtils.findViewByName(contentView, "super_dialog_title");
            final TextView leftButtonView = (TextView) ResUtils.findViewByName(contentView, "super_dialog_left_btn");
            final TextView rightButtonView = (TextView) ResUtils.findViewByName(contentView, "super_dialog_right_btn");
            final AutoSizeTextView midButtonView = (AutoSizeTextView) ResUtils.findViewByName(contentView, "super_dialog_mid_btn");
            midButtonView.enableAutoSize();

            // An empty or null title falls back to the localized 'super_tips' text.
            titleView.setText(StringUtils.isEmpty((CharSequence) this.title) ? ResUtils.getString(this.context,"super_tips") : this.title);

            // A button with text but no listener is shown yet does nothing when tapped, and in
            // neither case does a tap dismiss the dialog automatically.
            if (rightButton != null) {
                rightButtonView.setText(rightButton.getText());
                if (rightButton.getListener() != null) {
                    rightButtonView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickSoundPool != null && clickSoundId != 0) {
                                clickSoundPool.play(clickSoundId, 1.0f, 1.0f, 0, 0, 1);
                            }
                            // The right button reports BUTTON_POSITIVE and the left
                            // BUTTON_NEGATIVE, so one listener can serve both and tell them apart.
                            rightButton.getListener().onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                rightButtonView.setVisibility(View.GONE);
            }

            if (leftButton != null) {
                leftButtonView.setText(leftButton.getText());
                if (leftButton.getListener() != null) {
                    leftButtonView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickSoundPool != null && clickSoundId != 0) {
                                clickSoundPool.play(clickSoundId, 1.0f, 1.0f, 0, 0, 1);
                            }
                            leftButton.getListener().onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                leftButtonView.setVisibility(View.GONE);
            }

            if (midButton != null) {
                midButtonView.setText(midButton.getText());
                if (midButton.getListener() != null) {
                    midButtonView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickSoundPool != null && clickSoundId != 0) {
                                clickSoundPool.play(clickSoundId, 1.0f, 1.0f, 0, 0, 1);
                            }
                            // The middle button also reports BUTTON_POSITIVE, so a listener shared
                            // with the right button cannot tell the two apart by which.
                            midButton.getListener().onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                midButtonView.setVisibility(View.GONE);
            }

            // An empty message leaves the layout's default text. LinkMovementMethod makes links in
            // the text tappable, and text that StringUtils.isHtml detects is rendered through
            // StringUtils.fromHtml instead of shown raw.
            if (!StringUtils.isEmpty(message)) {
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
                if (StringUtils.containsHtmlTag(message.toString())) {
                    messageView.setText(StringUtils.htmlWithClickableLinks(context, message.toString()));
                } else {
                    messageView.setText(message);
                }
            }

            // Only the listener from the cancel ButtonInfo is kept; its text is ignored. Touching
            // outside never closes the dialog.
            dialog.setBackClickListener(cancelListener != null ? cancelListener.getListener() : null);
            dialog.setCanceledOnTouchOutside(false);
            // Back handling already goes through the onBackPressed override regardless of this
            // flag; every helper here passes false.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
