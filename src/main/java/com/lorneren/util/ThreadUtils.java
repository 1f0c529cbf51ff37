/*
 * One process-wide cached thread pool, reached through getInstance and exposed as an Executor,
 * plus a sleep helper. The cached pool starts threads as needed and reuses idle ones, so a task
 * never waits in a queue behind another.
 */
package com.lorneren.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's background pool, and a sleep that ignores interruption. */
public final class ThreadUtils implements Executor {
    private static final ThreadUtils INSTANCE = new ThreadUtils();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static ThreadUtils getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the interrupt flag, so it is set again here for
            // callers up the stack; the sleep simply ends early.
            Thread.currentThread().interrupt();
        }
    }
}
