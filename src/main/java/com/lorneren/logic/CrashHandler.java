package com.lorneren.logic;

import android.content.Context;
import android.util.Log;

import com.lorneren.bd.behaviour.BehaviourTracker;
import com.lorneren.util.LogTag;

/**
 * Logs and tracks a crash, then passes it to the previously installed handler so the default crash
 * behaviour still runs.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG;
    private static CrashHandler instance = new CrashHandler();
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    static {
        TAG = LogTag.makeTag("CrashHandler");
    }

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void uncaughtException(Thread t, Throwable e) {
        Log.e(TAG, "crash:\n", e);
        BehaviourTracker.getInstance().onCrash(e);
        defaultHandler.uncaughtException(t, e);
    }

    public void install(Context context) {
        Log.d(TAG, "onAppCreate");
        // Keeps only the application context, so no Activity is held for the life of the process.
        this.context = context.getApplicationContext();
        // The previous handler must be captured before this one replaces it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
}
