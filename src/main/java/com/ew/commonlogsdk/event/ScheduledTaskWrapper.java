/*
 * Runs each tick of a periodic task and logs any Exception it throws. Catching it matters because
 * a fixed-delay schedule stops all later runs once one run ends in an exception.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.util.LogUtil;

/**
 * 包装后的计划任务
 * 捕获并记录任务执行中的异常
 */
class ScheduledTaskWrapper implements Runnable {

    final TaskManager manager;
    private final Runnable task;
    private final String taskName;

    ScheduledTaskWrapper(TaskManager manager, Runnable task, String taskName) {
        this.manager = manager;
        this.task = task;
        this.taskName = taskName;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Exception e) {
            LogUtil.error(TaskManager.TAG, "Scheduled task error: " + taskName, e);
        }
    }

}
