package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.open.ExError;
import com.ew.commonlogsdk.open.SimpleCallback;

import java.util.concurrent.Executor;

/**
 * Hands a task's result to its callback on the executor it was made with.
 */
class CallbackDispatcher {
    private final Executor executor;
    private final SimpleCallback<Object> callback;

    CallbackDispatcher(Executor executor, SimpleCallback<Object> callback) {
        this.executor = executor;
        this.callback = callback;
    }

    void dispatch(Object result) {
        executor.execute(new DispatchTask(this, result));
    }

    static SimpleCallback<Object> getCallback(CallbackDispatcher dispatcher) {
        return dispatcher.callback;
    }

    /**
     * Transport failures (no connection, timeout, a non-2xx status) are the SDK's side and worth
     * retrying; an answer the server gave is not.
     */
    static boolean isInternalError(ExError error) {
        return error != null && error.getCode() == ExError.NETWORK_ERROR;
    }
}
