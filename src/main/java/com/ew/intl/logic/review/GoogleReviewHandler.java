/*
 * Satisfies ReviewHandler by forwarding the activity and callback unchanged to GoogleManager's
 * showRealReview.
 */
package com.ew.intl.logic.review;

import android.app.Activity;

import com.ew.intl.google.GoogleManager;
import com.ew.intl.open.Callback;

public class GoogleReviewHandler implements ReviewHandler {

    @Override
    public void requestReview(Activity activity, Callback<Void> callback) {
        GoogleManager.getInstance().showRealReview(activity, callback);
    }
}
