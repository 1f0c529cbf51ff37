package com.lorneren.util.task;

import android.os.Handler;
import android.os.Looper;

import com.lorneren.util.ThreadUtils;

import java.util.concurrent.Executor;

/** Where API work runs (the SDK pool) and where its callbacks run (the main thread). */
public final class TaskExecutors {
    private static final Executor MAIN = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private TaskExecutors() {
    }

    public static Executor workExecutor() {
        return ThreadUtils.getInstance();
    }

    public static Executor mainExecutor() {
        return MAIN;
    }
}
