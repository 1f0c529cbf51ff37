/*
 * Runs a one-second countdown on a fresh background thread and reports prepare, each tick and
 * finish to a TimerListener, either directly on that thread or posted to the main looper. start
 * cancels any earlier run first. Each callback passes through deliver, which fires only while the
 * runnable's thread is still the timer's current thread, so a superseded run stays silent. The
 * listener and the callbacks share one lock, so listener code runs while holding it.
 */
package com.ew.intl.util;

import android.os.Handler;
import android.os.Looper;

public class CountdownTimer {
    protected Handler handler;
    protected Thread thread;
    protected TimerListener listener;
    protected boolean postToMain;

    // Use dedicated lock object for listener operations
    private final Object lock = new Object();

    private void notifyPrepare() {
        synchronized (lock) {
            TimerListener currentListener = listener;
            if (currentListener != null) {
                currentListener.onPrepare();
            }
        }
    }

    public void start(int seconds, TimerListener timerListener) {
        start(seconds, true, timerListener);
    }

    protected boolean isRunning() {
        Thread currentThread = thread;
        return currentThread != null && currentThread.isAlive();
    }

    /**
     * Interrupting ends the runnable's sleep loop early; clearing the listener means the finish
     * callback that still follows reaches no one.
     */
    public void cancel() {
        if (isRunning()) {
            try {
                thread.interrupt();
            } catch (Exception e) {
                // Ignore
            }
        }
        synchronized (lock) {
            listener = null;
        }
    }

    /**
     * The handler is created before thread.start, so the runnable never sees a null handler when
     * posting to the main thread.
     */
    public void start(int seconds, boolean postToMain, TimerListener timerListener) {
        cancel();

        this.postToMain = postToMain;
        synchronized (lock) {
            listener = timerListener;
            thread = new Thread(new CountdownRunnable(seconds));
        }

        handler = new Handler(Looper.getMainLooper());
        thread.start();
    }

    /**
     * Replaces the listener only while a countdown thread is alive; otherwise the call is ignored.
     */
    public void setListener(TimerListener timerListener) {
        if (!isRunning()) {
            return;
        }

        synchronized (lock) {
            listener = timerListener;
        }
    }

    private void notifyTick(int remainingSeconds) {
        synchronized (lock) {
            TimerListener currentListener = listener;
            if (currentListener != null) {
                currentListener.onTick(remainingSeconds);
            }
        }
    }

    private void notifyFinish() {
        synchronized (lock) {
            TimerListener currentListener = listener;
            if (currentListener != null) {
                currentListener.onFinish();
            }
        }
    }

    protected class CountdownRunnable implements Runnable {
        private int remainingSeconds;
        private Thread owner;

        CountdownRunnable(int seconds) {
            this.remainingSeconds = seconds;
        }

        /**
         * Once a new start has replaced thread, queued callbacks from the old run fail this check
         * and are dropped.
         */
        private void deliver(Runnable callback) {
            synchronized (lock) {
                if (thread == owner) {
                    callback.run();
                }
            }
        }

        @Override
        public void run() {
            owner = Thread.currentThread();
            if (postToMain) {
                handler.post(() -> deliver(() -> notifyPrepare()));
            } else {
                deliver(() -> notifyPrepare());
            }

            // Example with seconds 3: ticks report 2, 1, 0 at one-second intervals, then finish;
            // seconds of 0 or less go straight from prepare to finish.
            while (remainingSeconds > 0) {
                try {
                    Thread.sleep(1000L);

                    // The count is copied to a final local because the posted lambda runs later
                    // and must see this tick's value.
                    int remaining = --remainingSeconds;

                    if (postToMain) {
                        handler.post(() -> deliver(() -> notifyTick(remaining)));
                    } else {
                        deliver(() -> notifyTick(remaining));
                    }
                } catch (Exception e) {
                    // An interrupt from cancel lands here and ends the loop, and the finish
                    // callback still follows.
                    remainingSeconds = 0;
                }
            }

            if (postToMain) {
                handler.post(() -> deliver(() -> notifyFinish()));
            } else {
                deliver(() -> notifyFinish());
            }
        }
    }

    public interface TimerListener {
        void onFinish();
        void onPrepare();
        void onTick(int remainingSeconds);
    }
}
