/*
 * Full-screen prompt with a title, an optional tip heading and tip text, and three image buttons,
 * each of which reports to a WPListener and then closes the dialog. launch copies the texts and
 * two image URLs from WPData into fields on the main thread and shows the dialog. onCreate binds
 * the views, and initEvents pushes the fields into them. Empty texts hide their views and empty
 * image URLs hide their buttons, while non-empty URLs are loaded through ImageLoader with a
 * callback. Text and image fields survive an instance-state save and restore; the listener does
 * not.
 */
package com.ew.intl.wp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.WPClient;
import com.ew.intl.open.WPData;
import com.ew.intl.ui.view.BaseDialog;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.ImageLoader;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.StringUtils;
/**
 * 充值提示框
 *
 */
public class WPDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Bundle keys for the five string fields written in onSaveInstanceState and read back in
     * initData.
     */
    private static final String KEY_TITLE = "Title";
    private static final String KEY_TIP_TITLE = "TipTitle";
    private static final String KEY_TIP = "Tip";
    private static final String KEY_FIRST_IMG = "FirstImg";
    private static final String KEY_SECOND_IMG = "SecondImg";

    private ImageView closeBtn;
    private ImageView firstBtn;
    private ImageView secondBtn;

    private TextView titleView;
    private TextView tipTitleView;
    private TextView tipView;

    private String title;
    private String tipTitle;
    private String tip;
    private String firstImg;
    private String secondImg;

    /**
     * Receives exactly one call per button press; when it is null, presses only close the dialog.
     */
    private WPClient.WPListener listener;

    protected WPDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public WPDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public WPDialog(Context context) {
        super(context);
    }

    /**
     * initView must run before initEvents, because initEvents writes into the views that initView
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutRes("ew_dialog_wp"));

        initData(savedInstanceState);

        initView();

        initEvents();
    }

    /**
     * After super.show() has created the content, the window is widened to the display's full
     * width and height in pixels.
     */
    @Override
    public void show() {
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        window.setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    /**
     * Each recognised button calls its listener method first and then close(), so the listener
     * runs while the dialog is still showing.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) { // 防连点
            return;
        }
        if (v.equals(firstBtn)) {
            if (listener != null) {
                listener.onFirstBtnClick();
            }
            close();
        } else if (v.equals(secondBtn)) {
            if (listener != null) {
                listener.onSecondBtnClick();
            }
            close();
        } else if (v.equals(closeBtn)) {
            if (listener != null) {
                listener.onCancel();
            }
            close();
        }
    }

    /**
     * Only the text fields and image URLs are saved; a restored dialog keeps its buttons but has
     * no listener, so presses just close it.
     */
    @Override
    public Bundle onSaveInstanceState() {
        Bundle out = super.onSaveInstanceState();
        out.putString(KEY_TITLE, title);
        out.putString(KEY_TIP_TITLE, tipTitle);
        out.putString(KEY_TIP, tip);
        out.putString(KEY_FIRST_IMG, firstImg);
        out.putString(KEY_SECOND_IMG, secondImg);
        return out;
    }

    /**
     * Only a restore fills the fields here; a fresh dialog keeps the values launch set through the
     * setters before show().
     */
    private void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            firstImg = savedInstanceState.getString(KEY_FIRST_IMG);
            secondImg = savedInstanceState.getString(KEY_SECOND_IMG);
            title = savedInstanceState.getString(KEY_TITLE);
            tipTitle = savedInstanceState.getString(KEY_TIP_TITLE);
            tip = savedInstanceState.getString(KEY_TIP);
        }
    }

    private void initEvents() {
        // The title is set unconditionally, so a null or empty title leaves the title bar blank
        // rather than hidden.
        titleView.setText(title);

        if (StringUtils.isEmpty(tipTitle)) {
            tipTitleView.setVisibility(View.GONE);
        } else {
            tipTitleView.setText(tipTitle);
            tipTitleView.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(tip)) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setText(tip);
            tipView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(firstImg)) {
            firstBtn.setVisibility(View.GONE);
        } else {
            firstBtn.setVisibility(View.VISIBLE);
            ImageLoader loader = new ImageLoader();
            // The bitmap is applied only if it is non-null, not recycled, and the owning activity
            // is still alive, because the load can finish after that activity has gone.
            loader.load(firstImg, true, new SimpleCallback<Bitmap>() {
                @Override
                public void callback(Bitmap bitmap) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        if (SdkUtils.isActivityAlive(getActivity())) {
                            firstBtn.setImageBitmap(bitmap);
                        }
                    }
                }
            });
        }

        if (TextUtils.isEmpty(secondImg)) {
            secondBtn.setVisibility(View.GONE);
        } else {
            // The button is made visible before its image arrives, so it shows with no image until
            // the load callback sets one, or stays that way if the load fails.
            secondBtn.setVisibility(View.VISIBLE);
            ImageLoader loader = new ImageLoader();
            loader.load(secondImg, true, new SimpleCallback<Bitmap>() {
                @Override
                public void callback(Bitmap bitmap) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        if (SdkUtils.isActivityAlive(getActivity())) {
                            secondBtn.setImageBitmap(bitmap);
                        }
                    }
                }
            });
        }
    }

    private void initView() {
        titleView = (TextView) findViewByName("ew_title_bar_center_tv");
        tipTitleView = (TextView) findViewByName("ew_tip_title_tv");
        tipView = (TextView) findViewByName("ew_tip_tv");
        // Lets a tip longer than its view be scrolled within the TextView.
        tipView.setMovementMethod(ScrollingMovementMethod.getInstance());

        firstBtn = (ImageView) findViewByName("ew_first_btn");
        firstBtn.setOnClickListener(this);

        secondBtn = (ImageView) findViewByName("ew_second_btn");
        secondBtn.setOnClickListener(this);

        closeBtn = (ImageView) findViewByName("ew_close_btn");
        closeBtn.setOnClickListener(this);
    }

    /**
     * 设置标题
     */
    public void setTitleText(String titleText) {
        this.title = titleText;
    }

    /**
     * 设置提示标题
     */
    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }

    /**
     * 设置提示内容
     */
    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * 设置首按钮图标
     */
    public void setFirstImg(String firstImg) {
        this.firstImg = firstImg;
    }

    /**
     * 设置次按钮图标
     */
    public void setSecondImg(String secondImg) {
        this.secondImg = secondImg;
    }

    /**
     * 设置事件监听
     */
    public void setListener(WPClient.WPListener listener) {
        this.listener = listener;
    }

    /**
     * 创建并显示提示框
     */
    public static void launch(final Activity activity,
                              final WPData wpData,
                              final WPClient.WPListener listener) {
        // Built and shown on the main thread; all setters run before show() triggers onCreate, so
        // initEvents sees the WPData values.
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WPDialog wpDialog = new WPDialog(activity,
                        ResourceUtils.getStyleId(SdkUtils.getContext(),
                                "ew_style_dialog"));
                wpDialog.setTitleText(wpData.getTitle());
                wpDialog.setTipTitle(wpData.getTipTitle());
                wpDialog.setTip(wpData.getTip());
                wpDialog.setFirstImg(wpData.getFirstImgUrl());
                wpDialog.setSecondImg(wpData.getSecondImgUrl());
                wpDialog.setListener(listener);
                wpDialog.setOwnerActivity(activity);
                // With cancel and outside taps both off, and back disabled, only the three buttons
                // can close this prompt.
                wpDialog.setCancelable(false);
                wpDialog.setCanceledOnTouchOutside(false);
                wpDialog.show();
            }
        });
    }
}
