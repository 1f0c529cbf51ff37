/*
 * Shows a dialog with a title, a message and up to four optional buttons, each styled and wired
 * from a MultiButtonSetting. showDialog moves to the main thread and feeds the arguments to the
 * private Builder, whose create inflates the ew_dialog_dual_btn layout into an SDKDialog. create
 * fills in the title and message, then shows or hides each button slot with its split line
 * depending on whether a setting was given. Button clicks only forward to the setting's listener,
 * so closing the dialog is up to that listener.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ew.intl.logic.SdkHelper;
import com.ew.intl.open.MultiButtonSetting;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.WindowUtils;

public class SDKMultiBtnDialog extends Dialog {

    private DialogInterface.OnClickListener mBackPressListener;

    public SDKMultiBtnDialog(Context context) {
        super(context);
    }

    public SDKMultiBtnDialog(Context context, int theme) {
        super(context, theme);
    }

    protected SDKMultiBtnDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Any of btn1 to btn4 may be null to hide that slot. Here the dialog is always made
     * non-cancelable, and touching outside it never closes it.
     */
    public static void showDialog(final Activity activity, final String title, final String msg,
                                  final MultiButtonSetting btn1,
                                  final MultiButtonSetting btn2,
                                  final MultiButtonSetting btn3,
                                  final MultiButtonSetting btn4,
                                  final DialogInterface.OnClickListener backPressListener) {
        SdkHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SDKMultiBtnDialog.Builder builder = new SDKMultiBtnDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setTitle(title);
                
                builder.setContent(msg);
                builder.setBtn1(btn1);
                builder.setBtn2(btn2);
                builder.setBtn3(btn3);
                builder.setBtn4(btn4);
                builder.setBackPressListener(backPressListener);
                builder.create().show();
            }
        });
    }


    /**
     * Does not call super, so the back key never closes this dialog by itself. It only reports
     * BUTTON_NEGATIVE to the listener, which has to dismiss if it wants to; with no listener the
     * key does nothing.
     */
    @Override
    public void onBackPressed() {
        if (null != mBackPressListener) {
            mBackPressListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    public void setBackPressListener(DialogInterface.OnClickListener backPressListener) {
        mBackPressListener = backPressListener;
    }

    @Override
    public void show() {
        // The view is shown without taking focus, then the window is adjusted, and then the flag
        // is cleared so the dialog can take input again.
        Window window = getWindow();
        if (window != null) {
            // 先以不可获取焦点的方式显示，调整窗口后再恢复
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        WindowUtils.adjustWindow(getWindow());

        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * Collects the settings and applies them all in create. The setters only store values, so the
     * order they are called in does not matter.
     */
    private static class Builder {

        private Context context;

        private String title;
        /**
         * Kept as a CharSequence so spans survive through to the TextView.
         */
        private CharSequence content;

        private MultiButtonSetting btn1Setting;
        private MultiButtonSetting btn2Setting;
        private MultiButtonSetting btn3Setting;
        private MultiButtonSetting btn4Setting;
        private boolean cancelable;
        private DialogInterface.OnClickListener backPressListener;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setContent(CharSequence pContent) {
            content = pContent;
            return this;
        }

        public Builder setTitle(String text) {
            title = text;
            return this;
        }


        Builder setBtn1(MultiButtonSetting btnSetting) {
            btn1Setting = btnSetting;
            return this;
        }

        Builder setBtn2(MultiButtonSetting btnSetting) {
            btn2Setting = btnSetting;
            return this;
        }

        Builder setBtn3(MultiButtonSetting btnSetting) {
            btn3Setting = btnSetting;
            return this;
        }

        Builder setBtn4(MultiButtonSetting btnSetting) {
            btn4Setting = btnSetting;
            return this;
        }

        Builder setCancelable(boolean cancel) {
            cancelable = cancel;
            return this;
        }

        Builder setBackPressListener(DialogInterface.OnClickListener listener) {
            backPressListener = listener;
            return this;
        }

        public SDKDialog create() {
            // Builds an SDKDialog rather than this class, using the ew_style_dialog style and a
            // layout with four button ids and four split-line ids.
            final SDKDialog dialog = new SDKDialog(context, ResourceUtils.getStyle(context, "ew_style_dialog"));
            View view = ResourceUtils.getLayout(context, "ew_dialog_dual_btn", (ViewGroup) null);
            dialog.setContentView(view);

            // 标题
            TextView titleTxt = (TextView) ResourceUtils.findView(view, "ew_dialog_title");
            // A null or empty title falls back to the ew_tips string resource.
            titleTxt.setText(StringUtils.isEmpty((CharSequence) title) ? ResourceUtils.getString(context, "ew_tips") : title);

            // 内容
            TextView messageTxt = (TextView) ResourceUtils.findView(view, "ew_dialog_message");
            // Null or empty content leaves the message view as the layout defines it.
            if (!TextUtils.isEmpty(content)) {
                // Only a SpannableString gets LinkMovementMethod, so its clickable spans respond
                // to taps. Other text, including a SpannableStringBuilder, gets
                // ScrollingMovementMethod so that long text can scroll.
                if (content instanceof SpannableString) {
                    messageTxt.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    messageTxt.setMovementMethod(new ScrollingMovementMethod());
                }
                messageTxt.setText(content);
            }

            // 按钮1
            final TextView button1 = (TextView) ResourceUtils.findView(view, "ew_dialog_btn_1");
            final View splitLine1 = ResourceUtils.findView(view, "ew_split_line_1");

            // A slot and its split line are shown only when a setting is given; a null setting
            // hides both with GONE. For example, passing only btn1 and btn2 leaves two visible
            // buttons.
            if (btn1Setting != null) {
                splitLine1.setVisibility(View.VISIBLE);
                button1.setVisibility(View.VISIBLE);
                button1.setText(btn1Setting.getText());
                // Color 0 means keep the layout's text color, so fully transparent 0x00000000
                // cannot be chosen as a button color.
                if (btn1Setting.getColor() != 0) {
                    button1.setTextColor(btn1Setting.getColor());
                }
                if (btn1Setting.isBold()) {
                    button1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if (btn1Setting.isUnderLine()) {
                    // setFlags replaces every paint flag at once, so anti-aliasing is switched
                    // back on in the next line.
                    button1.getPaint().setFlags(8);
                    button1.getPaint().setAntiAlias(true);
                }
                // Forwards the dialog and 0 as which, the same for every button, so callers tell
                // buttons apart by giving each setting its own listener. Nothing here dismisses
                // the dialog.
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (btn1Setting.getListener() != null) {
                            btn1Setting.getListener().onClick(dialog, 0);
                        }
                    }
                });
            } else {
                splitLine1.setVisibility(View.GONE);
                button1.setVisibility(View.GONE);
            }

            // 按钮2
            final TextView button2 = (TextView) ResourceUtils.findView(view, "ew_dialog_btn_2");
            final View splitLine2 = ResourceUtils.findView(view, "ew_split_line_2");

            // Same rules as button 1: shown with its split line only when set, color 0 kept as the
            // default, and the click forwarded with which set to 0.
            if (btn2Setting != null) {
                splitLine2.setVisibility(View.VISIBLE);
                button2.setVisibility(View.VISIBLE);
                button2.setText(btn2Setting.getText());
                if (btn2Setting.getColor() != 0) {
                    button2.setTextColor(btn2Setting.getColor());
                }
                if (btn2Setting.isBold()) {
                    button2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if (btn2Setting.isUnderLine()) {
                    button2.getPaint().setFlags(8);
                    button2.getPaint().setAntiAlias(true);
                }
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (btn2Setting.getListener() != null) {
                            btn2Setting.getListener().onClick(dialog, 0);
                        }
                    }
                });
            } else {
                splitLine2.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
            }

            // 按钮3
            final TextView button3 = (TextView) ResourceUtils.findView(view, "ew_dialog_btn_3");
            final View splitLine3 = ResourceUtils.findView(view, "ew_split_line_3");

            // Button 3 follows the same show, style and forward-only click rules as the first two
            // slots.
            if (btn3Setting != null) {
                splitLine3.setVisibility(View.VISIBLE);
                button3.setVisibility(View.VISIBLE);
                button3.setText(btn3Setting.getText());
                if (btn3Setting.getColor() != 0) {
                    button3.setTextColor(btn3Setting.getColor());
                }
                if (btn3Setting.isBold()) {
                    button3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if (btn3Setting.isUnderLine()) {
                    button3.getPaint().setFlags(8);
                    button3.getPaint().setAntiAlias(true);
                }
                button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (btn3Setting.getListener() != null) {
                            btn3Setting.getListener().onClick(dialog, 0);
                        }
                    }
                });
            } else {
                splitLine3.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
            }

            // 按钮4
            final TextView button4 = (TextView) ResourceUtils.findView(view, "ew_dialog_btn_4");
            final View splitLine4 = ResourceUtils.findView(view, "ew_split_line_4");

            // The last slot follows the same rules; with all four settings null, only the title
            // and message remain visible.
            if (btn4Setting != null) {
                splitLine4.setVisibility(View.VISIBLE);
                button4.setVisibility(View.VISIBLE);
                button4.setText(btn4Setting.getText());
                if (btn4Setting.getColor() != 0) {
                    button4.setTextColor(btn4Setting.getColor());
                }
                if (btn4Setting.isBold()) {
                    button4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if (btn4Setting.isUnderLine()) {
                    button4.getPaint().setFlags(8);
                    button4.getPaint().setAntiAlias(true);
                }
                button4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (btn4Setting.getListener() != null) {
                            btn4Setting.getListener().onClick(dialog, 0);
                        }
                    }
                });
            } else {
                splitLine4.setVisibility(View.GONE);
                button4.setVisibility(View.GONE);
            }

            // Hands the back listener to the created SDKDialog; showDialog may pass null here.
            dialog.setBackPressListener(backPressListener);
            dialog.setCanceledOnTouchOutside(false);// 点击外部不可dismiss
            // showDialog passes false here, and an outside touch is already blocked on the line
            // above.
            dialog.setCancelable(cancelable);
            return dialog;
        }


    }

}
