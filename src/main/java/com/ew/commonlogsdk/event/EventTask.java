/*
 * Wraps a Callable so that its failures become a null result, and hands results to a
 * SimpleCallback through an Executor, which defaults to the TaskManager task executor. A
 * process-wide instance, built with no task or callback, also carries the server-to-local time
 * offset that InitResponseCallback sets.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.open.SimpleCallback;
import com.ew.commonlogsdk.util.LogUtil;
import com.ew.commonlogsdk.util.MiscUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class EventTask<T> implements Callable<T> {
    private static final String TAG = LogUtil.createTag("EventTask");
    private final Callable<T> task;
    private final String tag;
    private final SimpleCallback<T> callback;
    private final Executor executor;
    private final String sessionId;
    /** Server time minus local time, in ms, as the init answer gave it. */
    private volatile long timeDiff;

    private static final class InstanceHolder {
        /**
         * This instance has no task, so call on it hits a NullPointerException inside the try,
         * logs it and returns null.
         */
        static final EventTask instance = new EventTask(null, null);
    }

    public static EventTask getInstance() {
        return InstanceHolder.instance;
    }

    public void setTimeDiff(long timeDiff) {
        this.timeDiff = timeDiff;
    }

    public long getTimeDiff() {
        return timeDiff;
    }

    public EventTask(Callable<T> task, SimpleCallback<T> callback) {
        this(null, task, callback);
    }

    public EventTask(String tag, Callable<T> task, SimpleCallback<T> callback) {
        this(tag, task, callback, null);
    }

    public EventTask(String tag, Callable<T> task, SimpleCallback<T> callback, Executor executor) {
        this.tag = tag;
        this.task = task;
        this.callback = callback;
        this.executor = executor != null ? executor : TaskManager.getInstance().getTaskExecutor();
        this.sessionId = MiscUtil.randomString(8);
    }

    public T call() throws Exception {
        try {
            // Any Exception from the task is logged and turned into null, so callers cannot tell a
            // failure from a task that returned null.
            return this.task.call();
        } catch (Exception err) {
            LogUtil.w(TAG, "call: err: " + err);
            return null;
        }
    }

    public void notifyResult(T result) {
        // Without a callback the result is dropped; otherwise the callback is handed to the
        // executor rather than called directly.
        if (this.callback != null) {
            this.executor.execute(new Runnable() {
                public void run() {
                    EventTask.this.callback.callback(result);
                }
            });
        }
    }

    public String toString() {
        return super.toString();
    }
}
