/*
 * Receives which of the three review-dialog buttons the player pressed.
 */
package com.ew.intl.open;

/**
 * 评价面板的选择
 */
public interface EwReviewListener {
    void onClickReview();

    void onClickNextTime();

    void onClickRefused();
}
