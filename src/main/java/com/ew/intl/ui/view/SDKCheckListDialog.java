/*
 * Shows a modal list of checkable rows with a title, an optional close icon and up to two bottom
 * buttons, built on the UI thread through showDialog. showDialog fills a private Builder and calls
 * create, which inflates the check-list layout into an SDKDialog, binds each CheckItem to a grid
 * row through a CommonAdapter and wires the buttons. Each row's checkbox writes its state straight
 * back into the CheckItem list the caller passed in, so the caller reads the user's choices from
 * that same list. The right button first checks every item and redraws the grid, then calls its
 * listener 500 ms later, and only on its first press.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ew.intl.bean.CheckItem;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.ui.activity.CommonWebActivity;
import com.ew.intl.ui.view.adapter.CommonAdapter;
import com.ew.intl.util.ViewHolder;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.WindowUtils;
import java.util.List;

public class SDKCheckListDialog extends Dialog {

    /**
     * Called on the back key instead of any default handling; while null the back key does nothing
     * at all.
     */
    private DialogInterface.OnClickListener mBackPressListener;

    protected SDKCheckListDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public SDKCheckListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SDKCheckListDialog(Context context) {
        super(context);
    }


    /**
     * super is not called, so the back key never cancels or dismisses the dialog by itself; the
     * listener gets BUTTON_NEGATIVE as which and must dismiss the dialog if that is wanted.
     */
    @Override
    public void onBackPressed() {
        if (mBackPressListener != null) {
            mBackPressListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes the back key do nothing.
     */
    public void setBackPressListener(DialogInterface.OnClickListener listener) {
        this.mBackPressListener = listener;
    }

    /**
     * Gathers the settings for one dialog; create reads them, and it also stores the adapter and
     * the onDelay flag that delayConfirm later uses, so one builder serves exactly one dialog.
     */
    private static class Builder {

        private String title;
        private ButtonSetting closeIvSetting;
        private ItemSetting itemSetting;
        private ButtonSetting leftBtnSetting;
        private TextView leftTv;
        private ButtonSetting rightBtnSetting;
        private boolean cancelable;
        private OnClickListener backPressListener;
        private Context context;
        private CommonAdapter<CheckItem> adapter;

        /**
         * Set by the first right-button press and never cleared, so further presses on the same
         * dialog are ignored.
         */
        private boolean onDelay = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Marks each item checked in place on the list the grid is showing; the adapter must be
         * refreshed afterwards or the visible checkboxes keep their old state. An empty list
         * changes nothing.
         */
        private void confirmAllSelector(List<CheckItem> args) {
            for (CheckItem param : args) {
                param.setChecked(true);
            }
        }

        /**
         * Returns an SDKDialog styled with ew_style_dialog rather than an instance of this class.
         * setItemSetting must have been called first, because its data goes to the adapter
         * unchecked; a null or empty title falls back to the ew_tips string.
         */
        public SDKDialog create() {
            SDKDialog dialog = new SDKDialog(context, ResourceUtils.getStyleId(context, "ew_style_dialog"));
            View layout = ResourceUtils.inflate(context, "ew_dialog_check_list", (ViewGroup) null);
            dialog.setContentView(layout);
            ((TextView) ResourceUtils.findView(layout, "ew_dialog_title"))
                    .setText(StringUtils.isEmpty((CharSequence) title) ?
                            ResourceUtils.getString(context, "ew_tips")
                            : title);
            final ImageView closeIv = (ImageView) ResourceUtils.findView(layout, "ew_title_bar_right_iv");
            // A null setting hides the icon; a setting without a listener shows the icon but a tap
            // does nothing, and no tap here dismisses the dialog.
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

            GridView listView = (GridView) ResourceUtils.findView(layout, "ew_list_view");
            // The adapter works on itemSetting's list itself, not a copy made here, inflating
            // ew_item_dual_btn for each row; the init handler below runs each time a row is bound.
            adapter = new CommonAdapter<CheckItem>(context, itemSetting.getData(), "ew_item_dual_btn");
            adapter.setInitHandler(new CommonAdapter.InitializeHandler<CheckItem>() {
                @Override
                public void initViews(ViewHolder holder, int index, int viewType, List<CheckItem> data) {

                    // The item is captured as final so the listeners made during this bind act on
                    // this row's CheckItem; a rebind of a recycled row replaces all of them.
                    final CheckItem item = data.get(index);
                    ImageView iconView = ((ImageView) holder.getView("ew_item_dual_iv"));
                    TextView titleTv = ((TextView) holder.getView("ew_item_dual_tv"));
                    CheckBox cb = (CheckBox) holder.getView("ew_item_dual_cb");

                    titleTv.setText(item.getTitle());
                    // Any listener from a previous bind is removed and the state applied before this
                    // row's listener is attached, so no listener fires for the initial value.
                    cb.setOnCheckedChangeListener(null);
                    cb.setChecked(item.isChecked());
                    // Rows without a URL hide the icon with INVISIBLE, which keeps its space in
                    // the row, and drop click listeners a recycled row may still hold from an item
                    // that had a URL.
                    if (StringUtils.isEmpty((CharSequence) item.getUrl())) {
                        iconView.setVisibility(View.INVISIBLE);
                        titleTv.setOnClickListener(null);
                        iconView.setOnClickListener(null);
                    } else {
                        iconView.setVisibility(View.VISIBLE);
                        // One listener shared by title and icon opens the item's URL through
                        // CommonWebActivity.launch, built per bind so it captures this row's item.
                        View.OnClickListener openUrlListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonWebActivity.launch(context, null,
                                        item.getUrl(), false);
                            }
                        };
                        titleTv.setOnClickListener(openUrlListener);
                        iconView.setOnClickListener(openUrlListener);
                    }
                    // Attached only after setChecked, so it records user taps alone; because it
                    // writes into the CheckItem, a row rebound after scrolling shows the choice
                    // the user made.
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            item.setChecked(isChecked);
                        }
                    });
                }
            });
            listView.setAdapter(adapter);
            leftTv = (TextView) ResourceUtils.findView(layout, "ew_dialog_btn_3");
            if (leftBtnSetting != null) {
                leftTv.setVisibility(View.VISIBLE);
                leftTv.setText(leftBtnSetting.getText());
                // A color of 0 keeps the text color from the layout, so 0 cannot be used to set a
                // color.
                if (leftBtnSetting.getColor() != 0) {
                    leftTv.setTextColor(leftBtnSetting.getColor());
                }
                if (leftBtnSetting.isBold()) {
                    leftTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if (leftBtnSetting.isUnderLine()) {
                    // setFlags replaces all paint flags with the underline flag, which is why
                    // anti-aliasing is switched back on right after.
                    leftTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    leftTv.getPaint().setAntiAlias(true);
                }
                leftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (leftBtnSetting.getListener() != null) {
                            // The left listener gets 0 as which and the dialog stays open unless
                            // the listener closes it.
                            leftBtnSetting.getListener().onClick(dialog, 0);
                        }
                    }
                });
            } else {
                leftTv.setVisibility(View.GONE);
            }
            TextView rightBtn = ((TextView) ResourceUtils.findView(layout, "ew_dialog_btn_4"));
            if (rightBtnSetting != null) {
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setText(rightBtnSetting.getText());
                if (rightBtnSetting.getColor() != 0) {
                    rightBtn.setTextColor(rightBtnSetting.getColor());
                }
                if (rightBtnSetting.isBold()) {
                    rightBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if (rightBtnSetting.isUnderLine()) {
                    rightBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    rightBtn.getPaint().setAntiAlias(true);
                }
                // The right listener is never called directly; every press goes through
                // delayConfirm, which checks all items first and then calls it once.
                rightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delayConfirm(dialog);
                    }
                });
            } else {
                rightBtn.setVisibility(View.GONE);
            }

            // The back listener goes onto the SDKDialog, so the back key is handled by
            // SDKDialog.onBackPressed.
            dialog.setBackPressListener(backPressListener);
            // Touches outside never cancel; whether other cancelling is allowed comes from the
            // builder, and showDialog passes false.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);

            return dialog;
        }

        // Checks every item, then notifies the right button listener after a short delay; runs only once.
        private void delayConfirm(final SDKDialog dialog) {
            if (onDelay) {
                return;
            }

            onDelay = true;
            // adapter is only null before create has run; the refresh makes the grid draw the
            // newly checked boxes.
            if (itemSetting != null && adapter != null) {
                confirmAllSelector(itemSetting.getData());
                adapter.refreshData(itemSetting.getData());
            }
            // The Handler posts to the looper of the thread that handled the click, and the 500 ms
            // pause gives the grid time to redraw before the listener runs; the listener is called
            // even if the dialog was closed in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // rightBtnSetting cannot be null here, since this path is only reached from
                    // the right button, which gets a click listener only when the setting was
                    // given.
                    if (rightBtnSetting.getListener() != null) {
                        rightBtnSetting.getListener().onClick(dialog, 0);
                    }
                }
            }, 500);
        }

        protected int getDrawableID(String drawableName) {
            return ResourceUtils.getDrawableId(context, drawableName);
        }

        /**
         * Each setter only stores its value for create and returns the builder for chaining.
         */
        Builder setBackPressListener(DialogInterface.OnClickListener listener) {
            this.backPressListener = listener;
            return this;
        }

        Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        Builder setCloseIv(ButtonSetting setting) {
            this.closeIvSetting = setting;
            return this;
        }

        Builder setItemSetting(ItemSetting setting) {
            this.itemSetting = setting;
            return this;
        }

        Builder setLeftBtn(ButtonSetting setting) {
            this.leftBtnSetting = setting;
            return this;
        }

        Builder setRightBtn(ButtonSetting setting) {
            this.rightBtnSetting = setting;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

    }

    // The window is made not focusable while showing so the window setup applies before focus is taken.
    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        // Runs after super.show, once the window has been shown, and while it still cannot take
        // focus.
        WindowUtils.setupWindow(getWindow());
        if (window != null) {
            // The focus flag is cleared only after setup, so the dialog can then receive key
            // events, including the back key.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * Text, color, style flags and listener for one button; the short constructor uses color 0,
     * which create treats as keep the layout's color, and no bold or underline.
     */
    public static class ButtonSetting {
        private String text;
        private int color;
        private boolean bold;
        private boolean underLine;
        private boolean check = false;
        private OnClickListener listener;

        public ButtonSetting(String text, OnClickListener listener) {
            this(text, 0, false, false, listener);
        }

        public ButtonSetting(String text, int color, boolean bold,
                             boolean underLine, OnClickListener listener) {
            this.text = text;
            this.color = color;
            this.bold = bold;
            this.underLine = underLine;
            this.listener = listener;
        }

        public int getColor() {
            return color;
        }

        public OnClickListener getListener() {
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

        public ButtonSetting setCheck(boolean check) {
            this.check = check;
            return this;
        }

        public ButtonSetting setColor(int color) {
            this.color = color;
            return this;
        }

        public ButtonSetting setListener(OnClickListener listener) {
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

    /**
     * Holds the CheckItem list the dialog shows and edits in place; create reads only the data
     * from it.
     */
    public static class ItemSetting {
        private List<CheckItem> data;
        private int color;
        private boolean bold;
        private boolean underLine;

        public ItemSetting(List<CheckItem> data) {
            this(data, 0, false, false);
        }

        public ItemSetting(List<CheckItem> data, int color, boolean bold,
                           boolean underLine) {
            this.data = data;
            this.color = color;
            this.bold = bold;
            this.underLine = underLine;
        }

        public int getColor() {
            return color;
        }

        public List<CheckItem> getData() {
            return data;
        }

        public boolean isBold() {
            return bold;
        }

        public boolean isUnderLine() {
            return underLine;
        }

        public ItemSetting setBold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public ItemSetting setColor(int color) {
            this.color = color;
            return this;
        }

        public ItemSetting setData(List<CheckItem> data) {
            this.data = data;
            return this;
        }

        public ItemSetting setUnderLine(boolean underLine) {
            this.underLine = underLine;
            return this;
        }
    }

    /**
     * Posts the building and showing to the UI thread so it can be called from any thread; the
     * dialog is not cancelable, so only the back listener, the close icon or the buttons act on
     * it.
     */
    public static void showDialog(
            final Activity activity, final String title,
            final ButtonSetting closeIvSetting, final ItemSetting itemSetting,
            final ButtonSetting leftBtnSetting, final ButtonSetting rightBtnSetting,
            final OnClickListener backPressListener) {
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Builder builder = new Builder(activity);
                builder.setCancelable(false);
                builder.setTitle(title);
                builder.setCloseIv(closeIvSetting);
                builder.setItemSetting(itemSetting);
                builder.setLeftBtn(leftBtnSetting);
                builder.setRightBtn(rightBtnSetting);
                builder.setBackPressListener(backPressListener);
                SDKDialog dlg = builder.create();
                dlg.show();
            }
        });
    }
}
