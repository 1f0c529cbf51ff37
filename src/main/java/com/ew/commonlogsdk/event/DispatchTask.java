package com.ew.commonlogsdk.event;

class DispatchTask implements Runnable {
    final /* synthetic */ Object val$result;
    final /* synthetic */ CallbackDispatcher this$0;

    DispatchTask(CallbackDispatcher callbackDispatcher, Object obj) {
        this.this$0 = callbackDispatcher;
        this.val$result = obj;
    }

    /**
     * Hands the captured result to the dispatcher's callback when run.
     */
    public void run() {
        CallbackDispatcher.getCallback(this.this$0).callback(this.val$result);
    }
}
