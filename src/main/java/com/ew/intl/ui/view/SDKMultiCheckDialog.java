/*
 * Builds and shows a dialog with a title, an optional close icon, up to two checkbox rows and two
 * bottom text buttons, each described by a ButtonSetting. showDialog posts to the main thread,
 * passes every setting into the private Builder and shows what its create method returns. The
 * ButtonSetting objects are shared state: each checkbox listener writes its row's check flag, and
 * isAllCheck reads those flags to enable or grey out the left button. The right button ticks both
 * boxes and calls its listener 500 ms later, once per built dialog.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ew.intl.logic.SdkHelper;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.WindowUtils;

public class SDKMultiCheckDialog extends Dialog {

    /**
     * Listener that onBackPressed reports to; while it is null, Back does nothing.
     */
    private DialogInterface.OnClickListener mBackPressListener;

    public SDKMultiCheckDialog(Context context) {
        super(context);
    }

    public SDKMultiCheckDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SDKMultiCheckDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Any setting may be null to hide that part; a null or empty title falls back to the ew_tips
     * string. Views must be created on the main thread, so the work is posted through SdkHelper.
     * The dialog is built with cancelable false, so Back and outside touches do not cancel it.
     */
    public static void showDialog(final Activity activity, final String title, final ButtonSetting closeIv,
                                  final ButtonSetting btn1, final ButtonSetting btn2, final ButtonSetting leftBtn,
                                  final ButtonSetting rigthBtn, final DialogInterface.OnClickListener backPressListener) {
        SdkHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Builder builder = new Builder(activity);
                builder.setCancelable(false)
                        .setTitle(title)
                        .setCloseIv(closeIv)
                        .setBtn1(btn1)
                        .setBtn2(btn2)
                        .setLeftBtn(leftBtn)
                        .setRightBtn(rigthBtn)
                        .setBackPressListener(backPressListener)
                        .create().show();
            }
        });
    }

    /**
     * Does not call super, so Back never dismisses this dialog by itself; it reports
     * BUTTON_NEGATIVE to the listener, which must dismiss the dialog if that is wanted.
     */
    @Override
    public void onBackPressed() {
        if (mBackPressListener != null) {
            mBackPressListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    public void setBackPressListener(DialogInterface.OnClickListener backPressListener) {
        this.mBackPressListener = backPressListener;
    }

    /**
     * The window is not focusable while it is first shown and WindowUtils adjusts it. The flag is
     * then cleared so the dialog can take key focus again. The flag must be added before
     * super.show() to be in effect when the window is attached.
     */
    @Override
    public void show() {
        Window window = this.getWindow();
        if(window != null){
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        }
        super.show();
        WindowUtils.adjustWindow(getWindow());
        if(window != null){
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

    }

    /**
     * Collects settings through chained setters and turns them into a dialog in create. It keeps
     * leftTv after create because the checkbox listeners later call changeCheckBox to restyle it.
     * It keeps onDelay so that the right button fires only once.
     */
    private static class Builder {

        private TextView leftTv;
        private Context context;
        private String title;
        private ButtonSetting btn1Setting;
        private ButtonSetting btn2Setting;
        private ButtonSetting closeIvSetting;
        private ButtonSetting leftBtnSetting;
        private ButtonSetting rightBtnSetting;
        /**
         * Applied by setCancelable at the end of create; false unless set.
         */
        private boolean cancelable;
        /**
         * Set on the first right-button tap and never reset, so later taps on the same dialog are
         * ignored.
         */
        private boolean onDelay = false;

        private DialogInterface.OnClickListener backPressListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        Builder setBtn1(ButtonSetting btn1ButtonSetting) {
            this.btn1Setting = btn1ButtonSetting;
            return this;
        }

        Builder setBtn2(ButtonSetting btn2ButtonSetting) {
            this.btn2Setting = btn2ButtonSetting;
            return this;
        }

        Builder setCloseIv(ButtonSetting closeButtonSetting) {
            this.closeIvSetting = closeButtonSetting;
            return this;
        }

        Builder setLeftBtn(ButtonSetting leftButtonSetting) {
            this.leftBtnSetting = leftButtonSetting;
            return this;
        }

        Builder setRightBtn(ButtonSetting rightButtonSetting) {
            this.rightBtnSetting = rightButtonSetting;
            return this;
        }

        Builder setBackPressListener(DialogInterface.OnClickListener backPressListener) {
            this.backPressListener = backPressListener;
            return this;
        }

        Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Inflates ew_dialog_dual_check into an SDKDialog. Each part is shown and wired when its
         * setting is non-null, or hidden with GONE when it is null. Every listener is called with
         * the dialog and which = 0, so listeners cannot tell buttons apart by that argument.
         */
        public SDKDialog create() {
            final SDKDialog dialog = new SDKDialog(context, ResourceUtils.getStyle(context, "ew_style_dialog"));
            View contentView = ResourceUtils.inflate(context, "ew_dialog_dual_check", (ViewGroup) null);
            dialog.setContentView(contentView);

            TextView titleTv = (TextView) ResourceUtils.findView(contentView, "ew_dialog_title");
            titleTv.setText(StringUtils.isEmpty(title) ? ResourceUtils.getString(context, "ew_tips") : title);

            ImageView closeIv = (ImageView) ResourceUtils.findView(contentView, "ew_title_bar_right_iv");
            if (closeIvSetting != null) {
                closeIv.setVisibility(View.VISIBLE);
                closeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (closeIvSetting.getListener() != null) {
                            closeIvSetting.getListener().onClick(dialog, 0);
                        }
                    }
                });
            } else {
                closeIv.setVisibility(View.GONE);
            }

            final LinearLayout ll1 = (LinearLayout) ResourceUtils.findView(contentView, "ew_dialog_ll_1");
            RelativeLayout btn1 = (RelativeLayout) ResourceUtils.findView(contentView, "ew_dialog_btn_1");
            final CheckBox cb1 = (CheckBox) ResourceUtils.findView(contentView, "ew_dialog_cb_1");
            TextView tv1 = (TextView) ResourceUtils.findView(contentView, "ew_dialog_tv_1");
            if (btn1Setting != null) {
                ll1.setVisibility(View.VISIBLE);
                // The initial state is applied before the change listener is attached, so it does
                // not trigger changeCheckBox. The left button gets its starting look from the call
                // after its own setup.
                cb1.setChecked(btn1Setting.isCheck());
                tv1.setText(btn1Setting.getText());
                // A color of 0 means keep the layout's text color, so fully transparent 0x00000000
                // cannot be chosen.
                if (btn1Setting.getColor() != 0) {
                    tv1.setTextColor(btn1Setting.getColor());
                }
                if (btn1Setting.isBold()) {
                    tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if (btn1Setting.isUnderLine()) {
                    // setFlags replaces all paint flags and so clears anti-aliasing, which the
                    // next line turns back on.
                    tv1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    tv1.getPaint().setAntiAlias(true);
                }
                // Taps on btn1 go to the row's listener; the check flag changes only through cb1's
                // listener below.
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (btn1Setting.getListener() != null) {
                            btn1Setting.getListener().onClick(dialog, 0);
                        }
                    }
                });
                // Writes the new state back into the shared ButtonSetting so isAllCheck sees it,
                // then restyles the left button.
                cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        btn1Setting.setCheck(isChecked);
                        changeCheckBox();
                    }
                });
            } else {
                ll1.setVisibility(View.GONE);
            }

            final LinearLayout ll2 = (LinearLayout) ResourceUtils.findView(contentView, "ew_dialog_ll_2");
            RelativeLayout btn2 = (RelativeLayout) ResourceUtils.findView(contentView, "ew_dialog_btn_2");
            final CheckBox cb2 = (CheckBox) ResourceUtils.findView(contentView, "ew_dialog_cb_2");
            TextView tv2 = (TextView) ResourceUtils.findView(contentView, "ew_dialog_tv_2");
            // Second row, wired the same way as the first; its flag also counts in isAllCheck.
            if (btn2Setting != null) {
                ll2.setVisibility(View.VISIBLE);
                cb2.setChecked(btn2Setting.isCheck());
                tv2.setText(btn2Setting.getText());
                if (btn2Setting.getColor() != 0) {
                    tv2.setTextColor(btn2Setting.getColor());
                }
                if (btn2Setting.isBold()) {
                    tv2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if (btn2Setting.isUnderLine()) {
                    tv2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    tv2.getPaint().setAntiAlias(true);
                }
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (btn2Setting.getListener() != null) {
                            btn2Setting.getListener().onClick(dialog, 0);
                        }
                    }
                });
                cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        btn2Setting.setCheck(isChecked);
                        changeCheckBox();
                    }
                });
            } else {
                ll2.setVisibility(View.GONE);
            }

            // Stored in a field rather than a local because changeCheckBox runs later from the
            // checkbox listeners.
            leftTv = (TextView) ResourceUtils.findView(contentView, "ew_dialog_btn_3");
            if (leftBtnSetting != null) {
                leftTv.setText(leftBtnSetting.getText());
                if (leftBtnSetting.getColor() != 0) {
                    leftTv.setTextColor(leftBtnSetting.getColor());
                }
                if (leftBtnSetting.isBold()) {
                    leftTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if (leftBtnSetting.isUnderLine()) {
                    leftTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    leftTv.getPaint().setAntiAlias(true);
                }
                leftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (leftBtnSetting.getListener() != null) {
                            leftBtnSetting.getListener().onClick(dialog, 0);
                        }
                    }
                });

                // setOnClickListener above makes the view clickable. changeCheckBox must run after
                // it to make the button unclickable again when the boxes are not all checked.
                changeCheckBox();
            } else {
                leftTv.setVisibility(View.GONE);
            }

            TextView rightTv = (TextView) ResourceUtils.findView(contentView, "ew_dialog_btn_4");
            if (rightBtnSetting != null) {
                rightTv.setText(rightBtnSetting.getText());
                if (rightBtnSetting.getColor() != 0) {
                    rightTv.setTextColor(rightBtnSetting.getColor());
                }
                if (rightBtnSetting.isBold()) {
                    rightTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if (rightBtnSetting.isUnderLine()) {
                    rightTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    rightTv.getPaint().setAntiAlias(true);
                }
                rightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            // A tap only starts delayConfirm; the right listener runs after the
                            // delay.
                            delayConfirm(dialog, cb1, cb2);
                    }
                });
            } else {
                rightTv.setVisibility(View.GONE);
            }

            // Back goes to backPressListener, and outside touches never cancel.
            dialog.setBackPressListener(backPressListener);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);

            return dialog;
        }

        /**
         * When isAllCheck is true, makes the left button clickable with the ew_facebook_normal
         * color and a blue stroke. Otherwise makes it unclickable with a grey stroke and restores
         * the setting's own color if it has a non-zero one.
         */
        private void changeCheckBox() {
            if (leftTv != null) {
                leftTv.setClickable(isAllCheck());
                if (isAllCheck()) {
                    leftTv.setTextColor(ResourceUtils.getColor(context, "ew_facebook_normal"));
                    leftTv.setBackground(ResourceUtils.getDrawable(context, "ew_shape_blue_stroke"));
                } else {
                    if (leftBtnSetting != null && leftBtnSetting.getColor() != 0) {
                        leftTv.setTextColor(leftBtnSetting.getColor());
                    }
                    leftTv.setBackground(ResourceUtils.getDrawable(context, "ew_shape_grey_stroke"));
                }
            }
        }

        /**
         * Ignores repeat taps through onDelay and ticks both boxes so that any attached listeners
         * update the settings and the left button. It then calls the right listener 500 ms later
         * through a Handler on the calling thread's Looper. That is the main thread here, because
         * it runs from a click.
         */
        private void delayConfirm(final SDKDialog dialog, final CheckBox cb1, final CheckBox cb2) {
            if (onDelay) {
                return;
            }
            onDelay = true;
            // A hidden row's checkbox has no listener, so ticking it changes no setting.
            cb1.setChecked(true);
            cb2.setChecked(true);
            Handler dismissDialogDelayed = new Handler();
            dismissDialogDelayed.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rightBtnSetting.getListener() != null) {
                        rightBtnSetting.getListener().onClick(dialog, 0);
                    }
                }
            }, 500);
        }

        /**
         * Truth over the rows that exist: when both are present, both must be checked; when one is
         * present, only that one counts; when neither is present, the result is false. For
         * example, btn1 checked and btn2 null gives true. With no rows, the left button stays
         * disabled.
         */
        private boolean isAllCheck() {
            if (btn1Setting != null) {
                if (btn2Setting != null) {
                    return btn1Setting.isCheck() && btn2Setting.isCheck();
                }
                return btn1Setting.isCheck();
            } else if (btn2Setting != null) {
                return btn2Setting.isCheck();
            }
            return false;
        }

    }

    /**
     * Describes one part of the dialog: label, text color (0 keeps the layout's color), bold,
     * underline, click listener and, for checkbox rows, the check state. The Builder holds the
     * caller's instance rather than a copy. After the user has interacted, the caller can read
     * isCheck on its own object.
     */
    public static class ButtonSetting {
        private String text;
        private int color;
        private boolean bold;
        private boolean underLine;
        private DialogInterface.OnClickListener listener;
        /**
         * Starts false, so rows are unchecked unless setCheck(true) is called before create.
         */
        private boolean check = false;

        /**
         * Plain text in the layout's color, not bold and not underlined.
         */
        public ButtonSetting(String text, DialogInterface.OnClickListener listener) {
            this(text, 0, false, false, listener);
        }

        public ButtonSetting(String text, int color, boolean bold, boolean underLine,
                             DialogInterface.OnClickListener listener) {
            this.text = text;
            this.color = color;
            this.bold = bold;
            this.underLine = underLine;
            this.listener = listener;
        }

        public int getColor() {
            return color;
        }

        public DialogInterface.OnClickListener getListener() {
            return listener;
        }

        public String getText() {
            return text;
        }

        public boolean isBold() {
            return bold;
        }

        public boolean isCheck() {
            return check;
        }

        public boolean isUnderLine() {
            return underLine;
        }

        public ButtonSetting setBold(boolean bold) {
            this.bold = bold;
            return this;
        }

        /**
         * Also called by the checkbox listeners. Changing it after create does not move the
         * on-screen checkbox, because create sets cb1 and cb2 only once.
         */
        public ButtonSetting setCheck(boolean check) {
            this.check = check;
            return this;
        }

        public ButtonSetting setColor(int color) {
            this.color = color;
            return this;
        }

        public ButtonSetting setListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ButtonSetting setText(String text) {
            this.text = text;
            return this;
        }

        public ButtonSetting setUnderLine(boolean underLine) {
            this.underLine = underLine;
            return this;
        }
    }
}
