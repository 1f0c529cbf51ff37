/*
 * Handles review prompts. A singleton picks a review strategy once from SdkConfig and delegates
 * requestReview to it. It also keeps a per-day prompt count in shared preferences as a date-count
 * string. showReviewIfNeeded reports the next count to the server and shows the review dialog only
 * when that call succeeds.
 */
package com.ew.intl.logic.review;

import android.app.Activity;
import android.text.TextUtils;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.open.Callback;
import com.ew.intl.open.EwReviewListener;
import com.ew.intl.open.ExError;
import com.ew.intl.ui.view.ReviewDialog;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.PrefsUtils;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReviewManager implements ReviewHandler {

    private static final String TAG = LogUtils.makeTag("ReviewManager");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private static volatile ReviewManager instance;
    private final ReviewHandler handler;

    /**
     * The strategy is fixed at the first getInstance, so later config changes do not switch it;
     * review mode 1 takes precedence over the external-review flag.
     */
    private ReviewManager() {
        if (SdkConfig.getInstance().getReviewMode() == 1) {
            handler = new MkReviewHandler();
        } else if (SdkConfig.getInstance().isExternalReviewEnabled()) {
            handler = new ReviewRequester();
        } else {
            handler = new GoogleReviewHandler();
        }
    }

    public static ReviewManager getInstance() {
        if (instance == null) {
            synchronized (ReviewManager.class) {
                if (instance == null) {
                    instance = new ReviewManager();
                }
            }
        }
        return instance;
    }

    // 记录格式: 日期-次数
    private int getTodayReviewCount() {
        // Example: a stored value starting with today's yyyyMMdd and ending in -3 gives 3. A
        // record from an earlier day, or one whose count cannot be parsed, gives 0, so the count
        // restarts each day.
        String record = PrefsUtils.getString("review_records", "");
        if (!TextUtils.isEmpty(record) && record.startsWith(getTodayDate())) {
            try {
                return Integer.parseInt(record.split("-")[1]);
            } catch (Exception ignore) {
            }

        }
        return 0;
    }

    private String getTodayDate() {
        return dateFormat.format(new Date());
    }

    /**
     * Writes today's date with the count plus one, replacing any record from an earlier day, so
     * the single stored string only ever describes one day.
     */
    public void incrementReviewCount() {
        int todayCount = getTodayReviewCount();
        StringBuilder sb = new StringBuilder();
        sb.append(getTodayDate());
        sb.append("-");
        sb.append(todayCount + 1);
        PrefsUtils.putString("review_records", sb.toString());
    }

    @Override
    public void requestReview(Activity activity, Callback<Void> callback) {
        // Wraps the caller's callback so that a null callback is tolerated; results pass through
        // unchanged.
        handler.requestReview(activity, new Callback<Void>() {
            @Override
            public void onError(ExError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(Void v) {
                if (callback != null) {
                    callback.onSuccess(v);
                }
            }
        });
    }

    public void showReviewIfNeeded(final Activity activity, final EwReviewListener listener) {
        LogUtils.debug(TAG, "showReviewIfNeeded");
        // Sends today's count plus one, the number this showing would be. It does not update the
        // stored count, so incrementReviewCount has to be called separately.
        EwApiClient.setReviewsShowTime(activity, getTodayReviewCount() + 1, new Callback<Void>() {
            @Override
            public void onError(ExError err) {
                // On failure the dialog is not shown and the listener is never called.
                LogUtils.error(TAG, "onError: err: " + err);
            }

            @Override
            public void onSuccess(Void data) {
                LogUtils.debug(TAG, "showReviewIfNeeded: onSuccess");
                ReviewDialog.showDialog(activity, listener);
            }
        });

    }
}
