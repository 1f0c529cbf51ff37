package com.lorneren.open;


/** The player's answer to the review panel. */
public interface ReviewListener {
    void onClickReview();

    void onClickRefused();

    void onClickNextTime();
}
