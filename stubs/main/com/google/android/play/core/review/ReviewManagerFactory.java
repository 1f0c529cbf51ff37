// Stand-in for Play in-app review's ReviewManagerFactory: a review flow that is granted and ends at once, as the store's does when it shows nothing.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The store never says whether a review was written, and may show nothing; here nothing is
 * shown, and the flow completes successfully.
 */
public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return Tasks.forResult(new ReviewInfo());
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                Log.i("ReviewManager", "review flow for " + activity.getPackageName() + ": no review sheet here");
                return Tasks.forResult(null);
            }
        };
    }
}
