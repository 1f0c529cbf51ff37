/*
 * Creates the threads for the cached pool that runs blocking background work. Names run LogTask-1,
 * LogTask-2 and onward from one shared counter. The threads are daemons, so they do not keep the
 * process alive, and run one step below normal priority.
 */
package com.ew.commonlogsdk.event;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 日志任务线程工厂（自定义线程命名和优先级）
 * 特色：
 * - 线程名称标识为"LogTask-{序号}"
 * - 设置为守护线程（不阻止JVM退出）
 * - 适当的线程优先级（NORM_PRIORITY - 1）
 */
class LogTaskThreadFactory implements ThreadFactory {

    final TaskManager manager;
    private final AtomicInteger logTaskCounter = new AtomicInteger(1);

    LogTaskThreadFactory(TaskManager manager) {
        this.manager = manager;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, "LogTask-" + logTaskCounter.getAndIncrement());
        t.setDaemon(true);
        t.setPriority(Thread.NORM_PRIORITY - 1);
        return t;
    }

}
