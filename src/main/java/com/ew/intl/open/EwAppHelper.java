/*
 * Bootstraps the SDK at application level and tracks whether any activity is visible.
 * attachBaseContext runs first with the base context. Then init sets up the core SDK and the
 * vendor managers, and registers this single instance as a lifecycle listener.
 * isRunningInBackground answers from a counter of started-minus-stopped activities.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ew.intl.appsflyer.AppsFlyerManager;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.firebase.FirebaseManager;
import com.ew.intl.hw.HwGameClientHelper;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.risk.CwRiskManager;
import com.ew.intl.rypay.RyClientManager;
import com.ew.intl.sm.SXGameManager;
import com.ew.intl.uads.UAdsManager;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.TaskUtil;
import com.lorneren.open.SuperSDK;

public class EwAppHelper implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = LogUtils.tag("EwAppHelper");
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed object.
     */
    private static volatile EwAppHelper instance;
    /**
     * Started-minus-stopped activities since init registered this listener. Only the lifecycle
     * callbacks change it, and Android delivers those on the main thread.
     */
    private int startedActivityCount = 0;

    private EwAppHelper() {
    }

    public static Context attachBaseContext(Context ctx) {
        Log.w(TAG, "attachBaseContext: " + ctx);
        // SdkUtils sees the raw context before SuperSDK does, and the caller gets back SuperSDK's
        // returned context rather than ctx.
        SdkUtils.attachBaseContext(ctx);

        return SuperSDK.onAttachBaseContext(ctx);
    }

    private void startPeriodicTask() {
        // No reference to this thread is kept, so only an interrupt from elsewhere ends the loop;
        // the first report comes after 30 seconds, not immediately.
        new Thread(() -> {
            try {
                while (true) {
                    // 睡眠 30 秒
                    Thread.sleep(30000);
                    TaskUtil.reportAlive();
                }
            } catch (InterruptedException e) {
                return;
            }
        }).start();

    }

    public static EwAppHelper getInstance() {
        if (instance == null) {
            synchronized (EwAppHelper.class) {
                if (instance == null) {
                    instance = new EwAppHelper();
                }
            }
        }
        return instance;
    }

    public void init(Application ctx) {
        SdkUtils.init(ctx);
        SuperSDK.onAppCreate(ctx);

        initThirdPartySdks(ctx);
        // Registered last, so only activities started after this call are counted.
        ctx.registerActivityLifecycleCallbacks(this);
    }

    public boolean isRunningInBackground() {
        // Example: A starts (1), B starts (2), A stops (1), B stops (0), and only then is this
        // true; it is also true before init runs.
        return startedActivityCount == 0;
    }

    private static void initThirdPartySdks(Application ctx) {
        AppsFlyerManager.getInstance().init(ctx);
        FacebookManager.getInstance().init(ctx);
        FirebaseManager.getInstance(ctx).init(ctx);
        HwGameClientHelper.getInstance().init(ctx);
        RyClientManager.getInstance().init(ctx);
        SXGameManager.getInstance().init(ctx);
        UAdsManager.getInstance().init(ctx);
        CwRiskManager.INSTANCE.init(ctx);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
