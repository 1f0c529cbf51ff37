/*
 * Runs a delayed one-shot task and logs any Exception it throws instead of letting the executor
 * hold it. Whether the run succeeds or fails, it always drops the task's name from the manager's
 * scheduled map once the run ends.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.util.LogUtil;

/**
 * 包装后的一次性计划任务
 * 捕获并记录执行异常，执行后从计划任务表中移除
 */
class ScheduledOnceTaskWrapper implements Runnable {

    final TaskManager manager;
    private final Runnable task;
    private final String taskName;

    ScheduledOnceTaskWrapper(TaskManager manager, Runnable task, String taskName) {
        this.manager = manager;
        this.task = task;
        this.taskName = taskName;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Exception e) {
            LogUtil.error(TaskManager.TAG, "Scheduled once task error: " + taskName, e);
        } finally {
            // 执行后从计划任务表中移除
            manager.scheduledTasks.remove(taskName);
        }
    }

}
