/*
 * Creates the daemon threads for the scheduler pool that runs delayed and periodic work. Threads
 * are named LogScheduler- plus a counter that starts at 1, so the first is LogScheduler-1, and
 * they run one step below normal priority.
 */
package com.ew.commonlogsdk.event;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 调度线程工厂（自定义线程命名）
 * 创建命名格式为"LogScheduler-{序号}"的线程
 * 设置为守护线程和较低优先级（NORM_PRIORITY - 1）
 */
class LogSchedulerThreadFactory implements ThreadFactory {

    final TaskManager manager;
    private final AtomicInteger schedulerCounter = new AtomicInteger(1);

    LogSchedulerThreadFactory(TaskManager manager) {
        this.manager = manager;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, "LogScheduler-" + schedulerCounter.getAndIncrement());
        t.setDaemon(true);
        t.setPriority(Thread.NORM_PRIORITY - 1);
        return t;
    }

}
