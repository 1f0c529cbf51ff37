/*
 * Lets the user confirm and run a check for unhandled purchase orders, then reports one Result to
 * the caller's callback on the main thread. checkUnhandledOrder rejects a dead Activity and shows
 * a try-later tip while the 60-second cooldown runs. Otherwise it asks the user through a
 * two-listener dialog, and only the second listener leads to doCheck. doCheck marks the shared
 * instance as checking, shows a loading view and hands an OrderCheckCallback to the backend that
 * createChecker picks. That callback hides the loading, may show the outcome in a dialog, then
 * calls notifyResult with notifyEnd true, the only path that clears checking and starts the
 * cooldown.
 */
package com.ew.intl.cuho;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;

import com.ew.intl.logic.SdkHelper;
import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.Result;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.ui.view.LoadingUtils;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.LogUtils;

/**
 * 处理未处理的订单
 */
public class UnhandledOrderChecker {

    private static final String TAG = LogUtils.makeTag(UnhandledOrderChecker.class.getName());
    private static final int REQUEST_CODE = 1;

    /**
     * Written only inside the class lock; volatile lets the unlocked first read in getInstance see
     * a fully built object.
     */
    private static volatile UnhandledOrderChecker instance;
    /**
     * Built on the first startCountdown and reused afterwards; each later call cancels and
     * restarts this same timer.
     */
    private CountDownTimer countdownTimer;
    /**
     * True from startCountdown until the timer's onFinish, so for 60 seconds after a check ends
     * checkUnhandledOrder only answers with the try-later tip.
     */
    private boolean inCountdown;
    /**
     * Set by doCheck and cleared only by notifyResult with notifyEnd true; while it is set,
     * doCheck returns without a dialog or a callback.
     */
    private boolean checking;

    public static UnhandledOrderChecker getInstance() {
        if (instance == null) {
            synchronized (UnhandledOrderChecker.class) {
                if (instance == null) {
                    instance = new UnhandledOrderChecker();
                }
            }
        }
        return instance;
    }

    private UnhandledOrderChecker() {
    }

    // 60秒内再次检查时只提示稍后再试
    private void startCountdown() {
        // Cancelling first stops the earlier run, so its onFinish cannot clear inCountdown part
        // way through the new 60-second window.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            inCountdown = false;
        }
        if (countdownTimer == null) {
            // 60 * 1000L gives 60000 ms counted in 1000 ms ticks; onTick is empty and only
            // onFinish does work.
            countdownTimer = new CountDownTimer(60 * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    inCountdown = false;
                }
            };
        }
        inCountdown = true;
        countdownTimer.start();
    }

    /**
     * 检查未处理的订单
     */
    public void checkUnhandledOrder(final Activity activity, final boolean isCloudMegDialog, final SimpleCallback<Result<Void>> callback) {
        // A dead Activity cannot host a dialog, so the caller gets a failure result at once;
        // notifyEnd is false, leaving checking and the cooldown untouched.
        if (!SdkHelper.isActivityAlive(activity)) {
            notifyResult(callback, new Result<Void>(null, 0, false, getText("ew_tips"), "Invalid Activity"), false);
            return;
        }
        // 查询任务进行中
        final String title = getText("ew_check_unhandled_order_title");
        if (inCountdown) {
            // The integer 1 is passed as the format argument of the tip text.
            final String message = getTextWithArgs("ew_check_unhandled_order_later_tip", 1);
            // With isCloudMegDialog the callback runs only after the user taps the single button;
            // without it the refusal is reported straight away.
            if (isCloudMegDialog) {
                SDKDialog.showOneBtnDialog(activity, title, message, getText("ew_sure"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        notifyResult(callback, new Result<Void>(null, 0, false, title, message), false);
                    }
                });
            } else {
                notifyResult(callback, new Result<Void>(null, 0, false, title, message), false);
            }
            return;
        }
        // 是否进行订单查询
        final String message = getText("ew_check_unhandled_order_tip");
        // The first listener ends the flow without a check and reports a failure result carrying
        // the prompt's title and message; the second dismisses the prompt and starts doCheck.
        SDKDialog.showDialog(activity, title, message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        notifyResult(callback, new Result<Void>(null, 0, false, title, message), false);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        doCheck(activity, isCloudMegDialog, callback);
                    }
                }
        );
    }

    /**
     * 检查订单
     */
    private void doCheck(final Activity activity, final boolean isCloudMegDialog, final SimpleCallback<Result<Void>> callback) {
        // A check already in progress swallows this request: this caller gets no loading, no
        // dialog and no callback.
        if (checking) {
            return;
        }
        checking = true;
        showLoading(activity);
        // A new checker is made for every check, its type chosen from the current SDK flags.
        final OrderChecker checker = createChecker();
        checker.check(activity,
            new OrderCheckCallback(this, activity, isCloudMegDialog, callback));
    }

    /**
     * notifyEnd is true only when a real check has ended; it clears checking and starts the
     * cooldown even when callback is null. Refusals pass false, so they never restart the
     * 60-second window.
     */
    private void notifyResult(final SimpleCallback<Result<Void>> callback, final Result<Void> result, boolean notifyEnd) {
        if (notifyEnd) {
            checking = false;
            startCountdown();
        }
        if (callback != null) {
            // Whatever thread the result arrives on, the callback is handed to
            // SdkHelper.runOnMainThread.
            SdkHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.callback(result);
                }
            });
        }
    }

    /**
     * Strings are read through the application Context, so they are still available after the
     * Activity is gone.
     */
    private String getText(String field) {
        Context context = SdkHelper.getAppContext();
        return ResourceUtils.getString(context, field);
    }

    private String getTextWithArgs(String field, Object... args) {
        Context context = SdkHelper.getAppContext();
        return ResourceUtils.getFormattedString(context, field, args);
    }

    /**
     * The Activity is checked again because a check ends asynchronously and the Activity may have
     * been destroyed since showLoading.
     */
    private static void hideLoading(Activity activity) {
        if (!SdkHelper.isActivityAlive(activity)) {
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        } else {
            LoadingUtils.getInstance().hide();
        }
    }

    /**
     * The OST flag is tested first, so with both flags on an OstOrderChecker is used; with
     * neither, GoogleOrderChecker is the fallback.
     */
    private OrderChecker createChecker() {
        if (SdkHelper.isOstEnabled()) {
            return new OstOrderChecker();
        } else if (SdkHelper.isRstEnabled()) {
            return new ZfOrderChecker();
        }
        return new GoogleOrderChecker();
    }

    private static void showLoading(Activity activity) {
        if (!SdkHelper.isActivityAlive(activity)) {
            return;
        }
        // A BaseActivity uses its own loading view and any other Activity uses the shared
        // LoadingUtils one, matching the branch in hideLoading.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        } else {
            LoadingUtils.getInstance().show(activity);
        }
    }

    /**
     * Ends a check: hides the loading, and tells the caller (after the user closes the tip when
     * isCloudMegDialog) that the check finished or failed.
     */
    private static final class OrderCheckCallback implements Callback<Boolean> {
        /**
         * The outer instance is held so this static nested class can call its private getText and
         * notifyResult.
         */
        private final UnhandledOrderChecker checker;
        private final Activity activity;
        private final boolean isCloudMegDialog;
        private final SimpleCallback<Result<Void>> callback;

        OrderCheckCallback(UnhandledOrderChecker checker, Activity activity, boolean isCloudMegDialog,
                           SimpleCallback<Result<Void>> callback) {
            this.checker = checker;
            this.activity = activity;
            this.isCloudMegDialog = isCloudMegDialog;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Boolean found) {
            // The found flag is not read: a check that found nothing reports the same finish title
            // and tip as one that found orders, with success true and code 0.
            finish(new Result<Void>(null, 0, true, checker.getText("ew_check_unhandled_order_finish_title"),
                    checker.getText("ew_check_unhandled_order_finish_tip")));
        }

        @Override
        public void onError(ExError error) {
            // The error's code is carried into the Result, with success false and the fail tip as
            // message.
            finish(new Result<Void>(null, error.getCode(), false, checker.getText("ew_check_unhandled_order_title"),
                    checker.getText("ew_check_unhandled_order_fail")));
        }

        private void finish(final Result<Void> result) {
            hideLoading(activity);
            // When the Activity is gone the dialog is skipped but notifyResult still runs, so
            // checking is cleared and the cooldown starts; without this no later check could run.
            if (isCloudMegDialog && SdkHelper.isActivityAlive(activity)) {
                SDKDialog.showOneBtnDialog(activity, result.getTitle(), result.getMsg(), checker.getText("ew_sure"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Until the user taps, checking stays true and the cooldown has
                                // not started, so a confirmed check in this gap is dropped by
                                // doCheck.
                                checker.notifyResult(callback, result, true);
                            }
                        });
            } else {
                checker.notifyResult(callback, result, true);
            }
        }
    }
}
