/*
 * Single operation for starting a review flow, reporting the outcome through a Void callback.
 */
package com.ew.intl.logic.review;

import android.app.Activity;

import com.ew.intl.open.Callback;

public interface ReviewHandler {

    void requestReview(Activity activity, Callback<Void> callback);

}
