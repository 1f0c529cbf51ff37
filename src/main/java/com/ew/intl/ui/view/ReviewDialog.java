/*
 * A review prompt with three buttons: review, refuse and "next time". Each path dismisses the
 * dialog and tells the optional EwReviewListener which choice was made. Review then asks
 * ReviewManager to request a review for the owner activity, while refuse first opens
 * CustomerServicePage and only dismisses and notifies once that page calls back. Creating the
 * dialog increments ReviewManager's review count, and the back key acts as "next time". Layout and
 * button ids come from R constants rather than name lookup.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ew.intl.R;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.logic.image.CustomerServicePage;
import com.ew.intl.logic.review.ReviewManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.EwReviewListener;

/**
 * 评论弹窗
 */
public class ReviewDialog extends BaseDialog {

    private EwReviewListener listener;

    public ReviewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static void show(Activity activity, EwReviewListener listener) {
        showDialog(activity, listener);
    }

    /**
     * Built on the main thread with the owner activity set, so getActivity() is available to the
     * review and refuse handlers; cancellation is off, leaving the buttons and back key as the
     * ways out.
     */
    public static void showDialog(Activity activity, EwReviewListener listener) {
        SdkUtils.runOnMainThread(() -> {
            ReviewDialog dialog = new ReviewDialog(activity, R.style.ew_style_dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setOwnerActivity(activity);
            dialog.setListener(listener);
            // 显示
            dialog.show();
        });
    }

    /**
     * Called from onCreate, which runs on the first show, so the count grows once per dialog
     * instance that is shown.
     */
    private void recordReviewShown() {
        ReviewManager.getInstance().incrementReviewCount();
    }

    private void bindButtons() {
        View reviewBtn = findViewById(R.id.ew_left_btn);
        reviewBtn.setOnClickListener((v) -> {
            onReviewClicked();
        });
        View notReviewBtn = findViewById(R.id.ew_right_btn);
        notReviewBtn.setOnClickListener((v) -> {
            onRefuseClicked();
        });

        View nextBtn = findViewById(R.id.ew_skip_btn);
        nextBtn.setOnClickListener((v) -> {
            onNextTimeClicked();
        });
    }

    private void onReviewClicked() {
        dismiss();
        if (listener != null) {
            listener.onClickReview();
        }
        // Runs after dismiss and the listener, using the owner activity; the cast fixes which
        // requestReview signature the null argument binds to.
        ReviewManager.getInstance().requestReview(getActivity(), (Callback) null);
    }

    private void onRefuseClicked() {
        // Dismissal and onClickRefused wait for CustomerServicePage's callback, so the dialog
        // stays open while that page is showing.
        CustomerServicePage.getInstance().open(getActivity(), (v) -> {
            dismiss();
            if (listener != null) {
                listener.onClickRefused();
            }
        });
    }

    private void onNextTimeClicked() {
        dismiss();
        if (listener != null) {
            listener.onClickNextTime();
        }
    }

    private void setupEmpty(Bundle savedInstanceState) {
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like the skip button, dismissing and reporting onClickNextTime.
        onNextTimeClicked();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ew_dialog_review);
        setupEmpty(savedInstanceState);
        // Buttons are bound after setContentView, since findViewById needs the layout in place.
        bindButtons();
        recordReviewShown();
    }

    public void setListener(EwReviewListener listener) {
        this.listener = listener;
    }
}
