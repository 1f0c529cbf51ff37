package com.ew.intl.open;

public interface EwReviewListener {
    void onClickReview();

    void onClickNextTime();

    void onClickRefused();
}
