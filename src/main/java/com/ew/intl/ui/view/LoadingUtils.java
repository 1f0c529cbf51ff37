/*
 * Manages one shared loading dialog through a lazily created singleton. Each show hides the
 * current dialog first, then builds and shows a new one on the UI thread. It can also start a
 * countdown that calls hide later. hide dismisses the dialog on the UI thread and clears mLoading.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.CountDownTimer;

import com.ew.intl.logic.SdkUtils;

public class LoadingUtils {

    // 单例
    private static volatile LoadingUtils mInstance;
    // 加载框
    private LoadingDialog mLoading;
    // 自动关闭定时器
    private CountDownTimer mTimer;

    private LoadingUtils() {}

    /**
     * Double-checked locking: the volatile field and the second check inside the lock ensure only
     * one instance is created when threads race on first use.
     */
    public static LoadingUtils getInstance() {
        if (mInstance == null) {
            synchronized (LoadingUtils.class) {
                if (mInstance == null) {
                    mInstance = new LoadingUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * countdown is in seconds, and 0 or less means no auto-close. For example, 5 gives a 5000 ms
     * timer that calls hide. Any earlier timer is cancelled, also by a show without countdown, so
     * only the latest one closes the dialog.
     */
    private void startCountdown(int countdown) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (countdown <= 0) {
            return;
        }
        mTimer = new CountDownTimer(countdown * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                hide();
            }
        };
        mTimer.start();
    }

    public void hide() {
        // The null check runs on the caller's thread. The dismiss and the reset to null run later
        // on the UI thread, and any exception there is printed rather than thrown.
        if (mLoading == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mLoading.isShowing()) {
                        mLoading.dismiss();
                    }
                    mLoading = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void show(final Activity activity) {
        show(activity, 0, false, null);
    }

    public void show(final Activity activity, final int countdown) {
        show(activity, countdown, false, null);
    }

    public void show(final Activity activity, final boolean cancel, final DialogInterface.OnCancelListener listener) {
        show(activity, 0, cancel, listener);
    }

    public void show(final Activity activity,
                     final int countdown,
                     final boolean cancel,
                     final DialogInterface.OnCancelListener listener) {
        hide();
        // A null or finishing activity gets no new dialog and no countdown, but the earlier dialog
        // is still hidden.
        if (activity != null && !activity.isFinishing()) {
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // cancel controls both back-key cancelling and outside-touch cancelling, and
                    // the listener hears either.
                    mLoading = new LoadingDialog.Builder(activity)
                            .setContent(null)
                            .setCancelable(cancel)
                            .setCanceledOnTouchOutside(cancel)
                            .setCancelListener(listener)
                            .create();
                    mLoading.show();

                    // show(activity) and the cancel-listener overload pass 0, so their dialogs
                    // stay open until hide is called.
                    startCountdown(countdown);
                }
            });
        }
    }

}
