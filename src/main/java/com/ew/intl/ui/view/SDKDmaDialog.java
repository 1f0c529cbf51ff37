/*
 * Shows a consent dialog for the data and ad options stored under the dma_* keys and saves the
 * user's choice. showDialog moves to the main thread and uses the private Builder to inflate the
 * ew_dialog_dma layout. initView loads the saved checkbox states, and the user confirms with
 * either the submit text or the agree-all text. Both paths end in setResult, which writes the
 * flags and a showing counter, fires the callback and then dismisses the dialog. ItemSetting and
 * ButtonSetting are separate chainable value holders for list and button styling.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ew.intl.bean.CheckItem;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.PrefsUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.WindowUtils;

import java.util.List;

public class SDKDmaDialog extends Dialog {

    private SimpleCallback<Void> mClickListener;

    public SDKDmaDialog(Context context) {
        super(context);
    }

    public SDKDmaDialog(Context context, int theme) {
        super(context, theme);
    }

    protected SDKDmaDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Posts the build to the main thread, so it may be called from any thread. The dialog is made
     * non-cancelable, and clickListener fires once a choice has been stored by submit or
     * agree-all.
     */
    public static void showDialog(final Activity activity, final SimpleCallback<Void> clickListener) {
        SdkHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SDKDmaDialog.Builder builder = new SDKDmaDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setClickListener(clickListener);
                builder.create().show();
            }
        });
    }

    public void setBackPressListener(SimpleCallback<Void> clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Leaves out the super call, so on this class the back key does nothing and a button has to be
     * used.
     */
    @Override
    public void onBackPressed() {
        // 用户点击返回键，强制用户必须做出选择
    }

    @Override
    public void show() {
        // The same window is read again after super.show; the null checks keep the flag steps from
        // running on a dialog without a window.
        Window window = getWindow();
        if (window != null) {
            // 先以不可获取焦点的方式显示，调整窗口后再恢复
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        // The adjustment runs after super.show has attached the window and before focus is
        // restored by clearing the flag.
        WindowUtils.adjustWindow(getWindow());

        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * Holds the view references found in create; initView, showMainContent, delayConfirm and
     * setResult all read them, so they can only run after create has looked the views up.
     */
    private static class Builder {

        private Context context;
        private SimpleCallback<Void> clickListener;
        private boolean cancelable;
        // 按钮延迟点击逻辑
        private boolean onDelay = false;

        public Builder(Context context) {
            this.context = context;
        }

        CheckBox areaCb;
        LinearLayout mainLl;
        CheckBox adAnalysisCb;
        CheckBox adServicesCb;
        View submitView;
        TextView submitTv;
        TextView agreeTv;
        View agreeView;


        Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        Builder setClickListener(SimpleCallback<Void> clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * 按钮延迟点击逻辑，所有勾选，然后回调Yes
         */
        private void delayConfirm(SDKDialog dialog) {
            // onDelay is only ever set to true, so for one Builder the agree-all action runs once;
            // any later tap, during the wait or after it, returns here.
            if (onDelay) {// 如果已经在延迟逻辑里了，不重复执行
                return;
            }
            onDelay = true;
            // 视图设置成勾选状态
            adAnalysisCb.setChecked(true);
            adServicesCb.setChecked(true);
            // 延迟进入下一步
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(true, true, true);
                    dialog.dismiss();
                }
            },500);
        }

        /**
         * 初始化最新的显示状态值
         */
        private void initView() {
            // 初始化显示情况
            boolean area = PrefsUtils.get("dma_area", Boolean.TRUE);
            // With nothing stored, area defaults to true and both ad options to false, so a first
            // showing has the main content visible and both ad boxes empty.
            boolean adAnalysis = PrefsUtils.get("dma_ad_analysis", Boolean.FALSE);
            boolean adServices = PrefsUtils.get("dma_ad_services", Boolean.FALSE);
            areaCb.setChecked(area);
            adAnalysisCb.setChecked(adAnalysis);
            adServicesCb.setChecked(adServices);
            // Called directly because the area listener is attached only after initView in create,
            // so the setChecked calls above do not reach showMainContent.
            showMainContent(area);
        }

        /**
         * 缓存设置结果
         */
        private void setResult(boolean area, boolean adAnalysis, boolean adServices) {
            // dma_show_number counts showings: full consent jumps it to 3, and anything less adds
            // one. For example, a stored 1 followed by a partial submit gives 2, while a stored 1
            // with all three true gives 3.
            int showNumber = PrefsUtils.get("dma_show_number", Integer.valueOf(0));
            if (area && adAnalysis && adServices) {// 如果都勾选了，那么展示次数设为3
                PrefsUtils.put("dma_show_number", Integer.valueOf(3));
                SdkHelper.setAgreeAllPrivacy(true);
            } else {
                PrefsUtils.put("dma_show_number", Integer.valueOf(showNumber + 1));
            }
            // The flags are written before the callback, so clickListener can read the new values
            // back through PrefsUtils.
            PrefsUtils.put("dma_area", Boolean.valueOf(area));
            PrefsUtils.put("dma_ad_analysis", Boolean.valueOf(adAnalysis));
            PrefsUtils.put("dma_ad_services", Boolean.valueOf(adServices));
            if (null != clickListener) {
                clickListener.callback(null);
            }
        }

        /**
         * 显示或隐藏主内容
         */
        private void showMainContent(boolean show) {
            // The consent list and the agree-all controls are toggled together. GONE rather than
            // INVISIBLE lets the layout close the space when area is off.
            if (show) {
                mainLl.setVisibility(View.VISIBLE);
                agreeView.setVisibility(View.VISIBLE);
                agreeTv.setVisibility(View.VISIBLE);
            } else {
                mainLl.setVisibility(View.GONE);
                agreeView.setVisibility(View.GONE);
                agreeTv.setVisibility(View.GONE);
            }
        }


        public SDKDialog create() {
            // The dialog built and returned is an SDKDialog using the ew_style_dialog style, not
            // an instance of this class.
            final SDKDialog dialog = new SDKDialog(context, ResourceUtils.getStyle(context, "ew_style_dialog"));
            View view = ResourceUtils.getLayout(context, "ew_dialog_dma", (ViewGroup) null);
            dialog.setContentView(view);
            // Views are looked up by resource name, and the casts expect each id to be the widget
            // type it is assigned to.
            areaCb = (CheckBox) ResourceUtils.findView(view, "ew_dma_area_cb");
            mainLl = (LinearLayout) ResourceUtils.findView(view, "ew_dma_main_ll");
            adAnalysisCb = (CheckBox) ResourceUtils.findView(view, "ew_dma_ad_analysis_cb");
            adServicesCb = (CheckBox) ResourceUtils.findView(view, "ew_dma_ad_services_cb");
            submitView = ResourceUtils.findView(view, "ew_dma_view_submit");
            submitTv = (TextView) ResourceUtils.findView(view, "ew_dma_submit_tv");
            agreeView = ResourceUtils.findView(view, "ew_dma_view_agree");
            agreeTv = (TextView) ResourceUtils.findView(view, "ew_dma_agree_tv");

            // Has to follow the lookups above, because initView reads these fields.
            initView();
            // 勾选逻辑
            areaCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showMainContent(isChecked);
                }
            });
            // 确定提交逻辑
            submitTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the area box unchecked the ad boxes are ignored and all three are
                    // stored as false. For example, area off with both ad boxes on still saves
                    // false, false, false and adds one to the counter.
                    if (areaCb.isChecked()) {
                        setResult(areaCb.isChecked(), adAnalysisCb.isChecked(), adServicesCb.isChecked());
                    } else {
                        setResult(false, false, false);
                    }
                    dialog.dismiss();
                }
            });
            // 同意所有条款逻辑
            agreeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delayConfirm(dialog);
                }
            });

            dialog.setCanceledOnTouchOutside(false);// 点击外部不可dismiss
            // showDialog passes false here; setCanceledOnTouchOutside above already blocks closing
            // by an outside touch.
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * Resolves a drawable resource id by name against the builder's context.
         */
        protected int getDrawableID(String name) {
            return ResourceUtils.getDrawableId(context, name);
        }

    }


    /**
     * Pairs a list of CheckItem with text styling. The one-argument constructor sets color 0, not
     * bold and no underline, and each setter returns this so calls can be chained.
     */
    public static class ItemSetting {
        private List<CheckItem> data;
        private int color;
        private boolean bold;
        private boolean underLine;

        public ItemSetting(List<CheckItem> data) {
            this(data, 0, false, false);
        }

        public ItemSetting(List<CheckItem> data, int color, boolean bold, boolean underLine) {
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
     * Describes one button: its text, color, bold and underline styling, a DialogInterface click
     * listener and a check flag that starts false. The short constructor sets color 0 with no bold
     * or underline, and the setters return this for chaining.
     */
    public static class ButtonSetting {
        private String text;
        private int color;
        private boolean bold;
        private boolean underLine;
        private DialogInterface.OnClickListener listener;
        private boolean check = false;

        public ButtonSetting(String text, DialogInterface.OnClickListener listener) {
            this(text, 0, false, false, listener);
        }

        public ButtonSetting(String text, int color, boolean bold, boolean underLine, DialogInterface.OnClickListener listener) {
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
