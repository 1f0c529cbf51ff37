/*
 * Shows a non-cancelable consent dialog whose text embeds clickable user-agreement and privacy
 * links. show builds the dialog on the UI thread and stores the owner activity, both URLs and the
 * callback before display. onCreate then inflates the layout, restores the URLs from a saved
 * bundle if there is one, and wires up the views. Agreeing records consent through SdkUtils,
 * reports true and dismisses the dialog. Declining opens PrivacyFunc's exit confirmation with this
 * dialog, so agreeing or exiting the app are the only ways out.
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
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ew.intl.logic.SdkUtils;
import com.ew.intl.util.ActivityUtil;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.privacy.PrivacyFunc;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.ui.activity.CommonWebActivity;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.ResourceUtils;
public class PrivacyDialogV3 extends BaseDialog {

    /**
     * Bundle keys shared by onSaveInstanceState and initData; they must match so a recreated
     * dialog keeps its link targets.
     */
    public static final String KEY_PRIVACY_URL = "privacyUrl";
    public static final String KEY_UA_URL = "uaUrl";

    /**
     * Defaults to empty, so a link tapped before the setters run launches with "" rather than
     * null.
     */
    private String privacyUrl = "";
    private String uaUrl = "";
    /**
     * Unlike the URLs, the callback is not written to the saved bundle.
     */
    private SimpleCallback<Boolean> mCallback;


    public PrivacyDialogV3(Context context) {
        super(context);
    }


    public PrivacyDialogV3(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initEvents() {

    }

    /**
     * A null bundle means a fresh show, so the URLs from the setters are kept; a non-null bundle
     * overwrites them, and missing keys fall back to "".
     */
    private void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        privacyUrl = savedInstanceState.getString(KEY_PRIVACY_URL, "");
        uaUrl = savedInstanceState.getString(KEY_UA_URL, "");
    }

    private void initView() {
        TextView contentTv = (TextView) findViewByName("ew_content_tv");
        // LinkMovementMethod is required for the ClickableSpans below to receive taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setText(getPrivacyContent());

        Button submitBtn = (Button) findViewByName("ew_submit_btn");
        submitBtn.setOnClickListener(view -> onSubmitBtnClick());

        Button disagreeBtn = (Button) findViewByName("ew_disagree_btn");
        // Passing this dialog lets the exit confirmation dismiss it before exiting the app.
        disagreeBtn.setOnClickListener(view -> PrivacyFunc.getInstance().showExitDialog(getOwnerActivity(), PrivacyDialogV3.this));
    }

    /**
     * Both link strings must appear word for word in the formatted content, because each span
     * covers the first match found by indexOf; for example, link text at index 10 with length 4
     * spans [10, 14).
     */
    private Spannable getPrivacyContent() {
        String uaText = getStringRes("ew_user_agreement_link");
        String pvText = getStringRes("ew_privacy_link");
        String text = getFormattedString("ew_privacy_content_v3", ActivityUtil.getAppName(SdkUtils.getContext()));
        Spannable spannable = new SpannableString(text);

        int uaStartIndex = text.indexOf(uaText);
        int pvStartIndex = text.indexOf(pvText);

        // The underline is turned off here, and the colour is applied by separate spans below.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                gotoUA();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, uaStartIndex, uaStartIndex + uaText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                gotoPrivacy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, pvStartIndex, pvStartIndex + pvText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Gives the same two ranges the main colour, so the links stand out without an underline.
        spannable.setSpan(new ForegroundColorSpan(getColor("ew_color_main")), uaStartIndex, uaStartIndex + uaText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getColor("ew_color_main")), pvStartIndex, pvStartIndex + pvText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }


    private void gotoUA() {
        CommonWebActivity.launch(getActivity(), null, uaUrl, false);
    }

    private void gotoPrivacy() {
        CommonWebActivity.launch(getActivity(), null, privacyUrl, false);
    }

    @Override
    public void onBackPressed() {
        // 隐私弹窗不允许用户按 back 隐退弹窗
    }

    private void onSubmitBtnClick() {
        // isFastClick keeps a double tap from recording consent and firing the callback twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Consent is recorded before the callback fires and before the dialog is dismissed.
        SdkUtils.setAgreed(SdkUtils.getContext());
        if (mCallback != null) {
            mCallback.callback(true);
        }
        dismiss();
    }

    /**
     * Plain alias that forwards to show.
     */
    public static void showDialog(Activity activity, String privacyUrl, String uaUrl, SimpleCallback<Boolean> callback) {
        show(activity, privacyUrl, uaUrl, callback);
    }

    public static void show(Activity activity, String privacyUrl, String uaUrl, SimpleCallback<Boolean> callback) {
        // Construction is wrapped in SdkUtils.runOnUiThread, and every field is set before show()
        // so that onCreate and the click handlers see them.
        SdkUtils.runOnUiThread(() -> {
            PrivacyDialogV3 dialog = new PrivacyDialogV3(activity, ResourceUtils.getStyleId(SdkUtils.getContext(), "ew_style_dialog"));
            dialog.setCanceledOnTouchOutside(false);
            // With both flags off and the empty onBackPressed, only agreeing or the exit
            // confirmation can close the dialog.
            dialog.setCancelable(false);
            // The disagree handler reads this back through getOwnerActivity to anchor the exit
            // confirmation.
            dialog.setOwnerActivity(activity);
            dialog.setPrivacyUrl(privacyUrl);
            dialog.setUaUrl(uaUrl);
            dialog.setCallback(callback);
            dialog.show();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because views are looked up by name in the
        // inflated layout.
        setContentView(getLayoutRes("ew_dialog_privacy_v3"));
        initData(savedInstanceState);
        initView();
        initEvents();
    }

    @Override
    public Bundle onSaveInstanceState() {
        // Adds both URLs to the superclass bundle so that initData can restore them when the
        // dialog is recreated.
        Bundle bundle = super.onSaveInstanceState();
        bundle.putString(KEY_PRIVACY_URL, privacyUrl);
        bundle.putString(KEY_UA_URL, uaUrl);
        return bundle;
    }

    public void setUaUrl(String uaUrl) {
        this.uaUrl = uaUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setCallback(SimpleCallback<Boolean> callback) {
        this.mCallback = callback;
    }
}
