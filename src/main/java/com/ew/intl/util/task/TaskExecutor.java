/*
 * Gives the SDK one place to choose where work runs: a shared cached pool of daemon worker
 * threads, the main thread, the front of the main queue, or the calling thread. The singleton
 * implements Executor by sending tasks to the pool, and the static getters hand out fixed
 * executors, several of them under more than one name. The main-thread executors run a task at
 * once when called on the main thread, so it finishes before the caller's next line. Otherwise the
 * task is posted to one Handler on the main Looper, which also serves the delayed posts.
 */
package com.ew.intl.util.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SDK 的线程调度 (ExecutorUtil / ThreadUtil / ThreadManager / ThreadUtils / TaskExecutor 的同一角色):
 * 后台工作线程池, 主线程, 以及主线程队首.
 */
public final class TaskExecutor implements Executor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    /**
     * Built on the main Looper explicitly, so it posts to the main thread whichever thread first
     * loads this class.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Cached pool: idle threads are reused, and new threads are created without a limit while
     * tasks keep arriving.
     */
    private static final ExecutorService WORK = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named ew-work-1, ew-work-2 and so on, counting every thread this factory
            // creates.
            Thread t = new Thread(r, "ew-work-" + count.incrementAndGet());
            // Daemon threads do not keep the JVM alive, so pending work can be cut off when the
            // process exits.
            t.setDaemon(true);
            return t;
        }
    });

    private static final Executor MAIN_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            if (isMainThread()) {
                command.run();
            } else {
                MAIN.post(command);
            }
        }
    };

    private static final Executor PRIORITY_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            if (isMainThread()) {
                command.run();
            } else {
                // Jumps ahead of tasks already queued on the main thread.
                MAIN.postAtFrontOfQueue(command);
            }
        }
    };

    private static final Executor DIRECT_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the task on the work pool.
     */
    @Override
    public void execute(Runnable task) {
        WORK.execute(task);
    }

    public static Executor getWorkExecutor() {
        return WORK;
    }

    public static Executor backgroundExecutor() {
        return WORK;
    }

    /**
     * Runs at once when already on the main thread, otherwise posts to it.
     */
    public static Executor getMainExecutor() {
        return MAIN_EXECUTOR;
    }

    public static Executor mainExecutor() {
        return MAIN_EXECUTOR;
    }

    public static Executor defaultExecutor() {
        return MAIN_EXECUTOR;
    }

    /**
     * Like the main executor, but a posted task goes to the front of the main queue.
     */
    public static Executor priorityExecutor() {
        return PRIORITY_EXECUTOR;
    }

    public static Executor directExecutor() {
        return DIRECT_EXECUTOR;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        // Always runs on the main thread, with the delay counted from the time of the call.
        MAIN.postDelayed(task, delayMillis);
    }

    /**
     * Runs the task after the delay, on the main thread or else on the work pool.
     */
    public static void postDelayed(final Runnable task, long delayMillis, final boolean onMainThread) {
        // The delay always runs on the main Handler before the task goes to the pool, so a
        // background task also waits for the main queue to reach it.
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onMainThread) {
                    task.run();
                } else {
                    WORK.execute(task);
                }
            }
        }, delayMillis);
    }

    public static void schedule(Runnable task, long delayMillis, boolean onMainThread) {
        postDelayed(task, delayMillis, onMainThread);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see it; the sleep just ends early.
            Thread.currentThread().interrupt();
        }
    }
}
