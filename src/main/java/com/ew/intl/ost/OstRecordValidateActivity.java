/*
 * Holds back the login-success callback until the plug-in client has checked outstanding purchase
 * records, or until 10 seconds have passed. onCreate restores the UserData, creates and
 * initialises a client, and starts a timer while a TaskExecutor worker runs checkRecords.
 * Whichever comes first, the check's callback or the timer's onFinish, calls submitAndFinish. The
 * submitted flag lets only the first call report the login and close the screen, and onDestroy
 * sets it so that late callbacks do nothing.
 */
package com.ew.intl.ost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.ew.intl.bean.UserData;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.IOstZFClient;
import com.ew.intl.open.ZFResult;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.task.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;
public class OstRecordValidateActivity extends BaseActivity {
    private static final String TAG = LogUtils.makeTag("OstRecordValidateActivity");
    private static final String KEY_USER_DATA = "user_data";
    protected UserData userData;
    protected IOstZFClient client;
    /**
     * Runs for 10000 ms with ticks every 1000 ms that do nothing; onFinish forces the submit if
     * checkRecords has not answered in time.
     */
    protected CountDownTimer timeoutTimer;
    /**
     * Atomic so the timer and the check callback, which come from different sources and may race,
     * cannot both submit.
     */
    private final AtomicBoolean submitted = new AtomicBoolean(false);

    private View loadingView;

    private void restoreData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            userData = (UserData) savedInstanceState.getSerializable(KEY_USER_DATA);
        } else {
            userData = (UserData) getIntent().getSerializableExtra(KEY_USER_DATA);
        }

        // Runs on every onCreate, including recreation, so a fresh client is always initialised
        // with this activity before startValidation uses it.
        client = OstManager.getInstance().createClient();
        client.init(this);

        timeoutTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                LogUtils.warn(TAG, "onFinish: 查询超时");
                submitAndFinish();
            }
        };
    }

    @Override
    public void onBackPressed() {
        // 不响应
    }

    private void submitAndFinish() {
        // compareAndSet lets this run once: for example, if the check answers at 3 s, the timer's
        // onFinish at 10 s returns here without a second login callback.
        if (!submitted.compareAndSet(false, true)) {
            return;
        }
        SdkManager.getInstance().callbackLoginSuccess(userData);
        finishSelf();
    }

    private void startValidation() {
        // SdkConfig only decides whether the loading view is shown; the check runs the same either
        // way.
        if (SdkConfig.getInstance(this).isShowValidateLoading()) {
            showView(loadingView);
        } else {
            hideView(loadingView, true);
        }
        // queryRecords runs on a TaskExecutor worker, not the main thread. The timer starts right
        // after the task is handed off.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                queryRecords();
            }
        });

        timeoutTimer.start();
    }

    private void findLoadingView() {
        loadingView = getView("ew_loading_bg");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "ew_activity_google_zf_record_validate"));

        restoreData(savedInstanceState);
        // findLoadingView must run before startValidation, which shows or hides loadingView.
        findLoadingView();
        startValidation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Marks the work as submitted so a callback arriving after destroy cannot report the login
        // again; the pending timer is then cancelled.
        submitted.set(true);
        if (null != timeoutTimer) {
            timeoutTimer.cancel();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // UserData is saved as a Serializable under the same key the launching Intent uses, so
        // restoreData reads it from either place.
        outState.putSerializable(KEY_USER_DATA, userData);
    }

    private void queryRecords() {
        // Both outcomes submit, so a failed record check still completes the login.
        client.checkRecords(new Callback<ZFResult>() {
            @Override
            public void onError(ExError error) {
                submitAndFinish();
            }

            @Override
            public void onSuccess(ZFResult result) {
                // 验证完成点提交
                submitAndFinish();
            }
        });
    }

    /**
     * The Intent extra carries the UserData that restoreData reads on a fresh launch.
     */
    public static void start(Context context, UserData userData) {
        Intent intent = new Intent(context, OstRecordValidateActivity.class);
        intent.putExtra(KEY_USER_DATA, userData);
        SdkHelper.startIntent(context, intent);
    }
}
