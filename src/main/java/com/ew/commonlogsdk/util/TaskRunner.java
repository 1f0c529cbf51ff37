package com.ew.commonlogsdk.util;

import android.content.Context;

import com.ew.commonlogsdk.event.TaskManager;

/**
 * Makes the device identifiers ready off the calling thread, then tells the caller.
 */
public class TaskRunner {
    public interface FinishCallback {
        void finish();
    }

    public interface FinishAction extends FinishCallback {
    }

    private TaskRunner() {
    }

    public static void execute(Context context, FinishCallback callback) {
        TaskManager.getInstance().getTaskExecutor().execute(() -> {
            DeviceInfo.getDid(context);
            callback.finish();
        });
    }
}
