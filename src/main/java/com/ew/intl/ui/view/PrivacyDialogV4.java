/*
 * A privacy consent dialog that renders HTML text and routes its links to the in-app web screen.
 * showDialog builds it on the main thread, sets the content and shows it; the first show() runs
 * onCreate, which restores any saved content, then binds the text and buttons. Agreeing records
 * consent with SdkUtils.setAgreed, reports true to the callback and dismisses; disagreeing hands
 * the dialog to PrivacyFunc's exit dialog. The back key is ignored and the dialog cannot be
 * cancelled, so one of the two buttons must end it.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.ew.intl.bean.PrivacyData;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.logic.privacy.PrivacyFunc;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.ui.activity.CommonWebActivity;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.ResourceUtils;

public class PrivacyDialogV4 extends BaseDialog {

    /**
     * 数据常量定义
     */
    public static final String CONTENT_KEY = "content";

    // ========== 数据定义 ==========

    private String content = "";

    private SimpleCallback<Boolean> callback;

    // ========== UI Method ==========

    public PrivacyDialogV4(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PrivacyDialogV4(Context context) {
        super(context);
    }

    /**
     * Each URLSpan produced by HtmlCompat is replaced by a ClickableSpan with the same range and
     * flags plus a colour span; for "Read " followed by a link labelled "Terms", both new spans
     * cover 5 to 10.
     */
    private Spannable buildContentText() {
        Spanned srcSpanned = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY);
        SpannableString spannable = new SpannableString(srcSpanned);
        URLSpan[] spans = spannable.getSpans(0, srcSpanned.length(), URLSpan.class);
        if (spans == null) {
            return spannable;
        }
        for (URLSpan url : spans) {
            int startIndex = spannable.getSpanStart(url);
            int endIndex = spannable.getSpanEnd(url);
            int spanFlags = spannable.getSpanFlags(url);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opens the link's URL in CommonWebActivity with the owner activity, so links
                    // stay inside the app.
                    CommonWebActivity.launch(getActivity(), null, url.getURL(), false);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            spannable.setSpan(clickableSpan, startIndex, endIndex, spanFlags);

            // 设置颜色
            spannable.setSpan(new ForegroundColorSpan(getColorRes("ew_color_main")), startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Removing the original URLSpan leaves only the custom ClickableSpan in the range, so
            // LinkMovementMethod runs that span's handler.
            spannable.removeSpan(url);
        }

        return spannable;
    }


    private void bindViews() {
        TextView tvContent = findViewByName("ew_content_tv");
        // Without LinkMovementMethod the ClickableSpans would draw but not respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(buildContentText());

        Button btnAgree = findViewByName("ew_submit_btn");
        btnAgree.setOnClickListener((v) -> {
            onAgree();
        });

        Button btnCancel = findViewByName("ew_disagree_btn");
        btnCancel.setOnClickListener((v) -> {
            // Passes this dialog on to PrivacyFunc instead of dismissing it, so the dialog is
            // still there when the exit dialog closes.
            PrivacyFunc.getInstance().showExitDialog(getOwnerActivity(), this);
        });
    }

    private void onAgree() {
        // A rapid repeat tap returns before consent is stored or the callback runs, so they happen
        // once per accepted tap.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // Consent is stored before the callback runs and before dismiss.
        SdkUtils.setAgreed(SdkUtils.getContext());

        if (callback != null) {
            callback.callback(true);
        }

        dismiss();
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Saved content replaces whatever setContent supplied, and falls back to an empty string
        // when the key is absent.
        content = savedInstanceState.getString(CONTENT_KEY, "");
    }

    private void setupEmpty() {

    }

    // ========== Override ==========

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutRes("ew_dialog_privacy_v4"));
        // Restores before bindViews so the text rendered is the saved content after the dialog is
        // recreated.
        restoreState(savedInstanceState);
        bindViews();
        setupEmpty();
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle bundle = super.onSaveInstanceState();
        // Stores the raw HTML, not the built spans, so buildContentText can rebuild links on
        // restore.
        bundle.putString(CONTENT_KEY, content);
        return bundle;
    }

    public void setCallback(SimpleCallback<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public void onBackPressed() {
        // 忽略返回键
    }

    // ========== Static ==========

    /**
     * 弹出隐私对话框
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void show(Activity activity, PrivacyData data, SimpleCallback<Boolean> callback) {
        showDialog(activity, data, callback);
    }

    /**
     * data must be non-null because its content is read inside the main-thread task; the content
     * is set before show(), so onCreate renders it on the first show.
     */
    public static void showDialog(Activity activity, PrivacyData data,
                                  SimpleCallback<Boolean> callback) {

        SdkUtils.runOnMainThread(() -> {
            PrivacyDialogV4 dialog = new PrivacyDialogV4(activity,
                    ResourceUtils.getStyleRes(SdkUtils.getContext(), "ew_style_dialog"));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setOwnerActivity(activity);
            dialog.setCallback(callback);
            dialog.setContent(data.getContent());
            dialog.show();
        });

    }

    /*  setter  */
    public PrivacyDialogV4 setContent(String content) {
        // bindViews reads content only in onCreate, so this must be called before the first
        // show(); later calls do not redraw the text.
        this.content = content;
        return this;
    }


}
