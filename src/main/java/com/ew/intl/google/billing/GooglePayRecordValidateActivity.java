/*
 * Shows a screen while outstanding purchase records are queried and consumed. onCreate starts
 * queryAndConsumeRecords on a background thread and starts a 10-second timer. Whichever comes
 * first calls finishQuery: a query success, a query error or the timeout. finishQuery reports
 * login success through ModuleHelper and closes the screen. An atomic flag lets this happen only
 * once, and onDestroy sets it too. The back button is ignored, so the user waits for this result.
 */
package com.ew.intl.google.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.Logger;
import com.ew.intl.open.ModuleHelper;

public class GooglePayRecordValidateActivity extends BaseActivity {

    private View loadingBg;

    protected CountDownTimer mCountDownTimer;

    /**
     * Set by the first finishQuery caller, or by onDestroy. Any later callback or timeout then
     * does nothing.
     */
    private final AtomicBoolean queryFinished = new AtomicBoolean(false);

    private static final String TAG = Logger.makeLogTag("GooglePayRecordValidate");

    private void doQuery() {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "doQuery() called");
        }
        // Success and error are handled the same way. An error is only logged, and the flow goes
        // on as if the query had completed.
        GooglePayClient.getInstance(this).queryAndConsumeRecords(this, new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (Logger.isLogEnabled()) {
                    Logger.d(TAG, "queryAndConsumeRecords onSuccess: data = %s", data);
                }
                finishQuery();
            }

            @Override
            public void onError(ExError error) {
                if (Logger.isLogEnabled()) {
                    Logger.e(TAG, "queryAndConsumeRecords onError: " + error);
                }
                finishQuery();
            }
        });
    }

    private void finishQuery() {
        // compareAndSet lets only the first caller pass, whether that is a query callback or the
        // timer.
        if (!queryFinished.compareAndSet(false, true)) {
            return;
        }
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "finishQuery() called");
        }
        // Login success is reported whether the query succeeded, failed or timed out.
        ModuleHelper.callbackLoginSuccess();
        finishSelf();
    }

    private void initData(Bundle savedInstanceState) {
        // Counts 10000 ms with 1000 ms ticks. The ticks are ignored; onFinish forces the finish if
        // the query has not reported by then.
        mCountDownTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                Logger.e(TAG, "onFinish: 查询超时");
                finishQuery();
            }
        };
    }

    private void initEvents() {
        // The module setting only decides whether the loading background is visible. The query and
        // timer start either way.
        if (ModuleHelper.isShowValidateLoading()) {
            showView(loadingBg);
        } else {
            hideView(loadingBg, true);
        }
        ModuleHelper.runInBackgroundThread(this::doQuery);
        // The timeout counts from here, just after the query has been handed to the background
        // thread.
        mCountDownTimer.start();
    }

    private void initViews() {
        loadingBg = getView("ew_loading_bg");
    }

    public static void navigate(Context context) {
        Intent intent = new Intent(context, GooglePayRecordValidateActivity.class);
        ModuleHelper.startActivity(context, intent);
    }

    @Override
    public void onBackPressed() {
        // 不处理返回事件，等待查询结束后才能退出
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID("ew_activity_google_zf_record_validate"));
        initData(savedInstanceState);
        initViews();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marking finished here stops a query callback that arrives after destruction from
        // reporting login success. Cancelling the timer stops its pending onFinish.
        queryFinished.set(true);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
