/*
 * Runnable that passes the result captured at construction to the callback that
 * CallbackDispatcher.getCallback returns for the dispatcher.
 */
package com.ew.commonlogsdk.event;

class DispatchTask implements Runnable {
    final Object result;
    final CallbackDispatcher dispatcher;

    DispatchTask(CallbackDispatcher dispatcher, Object result) {
        this.dispatcher = dispatcher;
        this.result = result;
    }

    public void run() {
        CallbackDispatcher.getCallback(this.dispatcher).callback(this.result);
    }
}
