/*
 * Process-wide uncaught-exception hook. Calling install records the current default handler and
 * puts the singleton in its place. From then on, each uncaught throwable is logged, reported
 * through BehaviourManager, and then passed on to the earlier handler.
 */
package com.lorneren.logic;

import android.content.Context;
import android.util.Log;

import com.lorneren.bigdata.behaviour.BehaviourManager;
import com.lorneren.util.SuperLog;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG;
    private static CrashHandler instance = new CrashHandler();
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    static {
        TAG = SuperLog.prefixTag("CrashHandler");
    }

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void uncaughtException(Thread t, Throwable e) {
        Log.e(TAG, "crash:\n", e);
        BehaviourManager.getInstance().reportCrash(e);
        // Chaining to the earlier handler keeps the platform's normal crash behaviour after the
        // report is made.
        defaultHandler.uncaughtException(t, e);
    }

    public void install(Context context) {
        Log.d(TAG, "onAppCreate");
        this.context = context.getApplicationContext();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
}
