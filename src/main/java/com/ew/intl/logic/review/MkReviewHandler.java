/*
 * Forwards each review request to MkCpManager.showReview, which returns without invoking the
 * callback when no client exists.
 */
package com.ew.intl.logic.review;

import android.app.Activity;

import com.ew.intl.mk.MkCpManager;
import com.ew.intl.open.Callback;

public class MkReviewHandler implements ReviewHandler {

    @Override
    public void requestReview(Activity activity, Callback<Void> callback) {
        MkCpManager.getInstance().showReview(activity, callback);
    }
}
