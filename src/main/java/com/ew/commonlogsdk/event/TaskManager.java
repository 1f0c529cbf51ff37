/*
 * Lazily creates one shared manager that owns four executors. Event tasks pass through a bounded
 * queue and then, one at a time, onto a single-thread executor. For each task, a watcher on the
 * pool executor waits up to 500 ms, posts the result to the main thread, and cancels the task on
 * timeout. A one-thread scheduler runs named delayed and periodic jobs, which are tracked in a
 * name-to-future map, and a cached pool runs blocking work.
 */
package com.ew.commonlogsdk.event;

import android.os.Handler;
import android.os.Looper;

import com.ew.commonlogsdk.util.LogUtil;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 日志任务管理器
 * 特色：
 * - 使用单例模式保证全局唯一实例
 * - 线程池：1个核心线程，最多5个线程
 * - 支持任务排队机制（最多1000个任务缓冲）
 * - 在主线程提供任务执行结果回调
 */
public class TaskManager {

    static final String TAG = LogUtil.buildTag("EEventTaskManager");

    // 单例实例（double-check 锁定）
    private static volatile TaskManager instance;

    // 调度器线程池（单线程）
    private final ExecutorService schedulerExecutor;

    // 任务队列容量
    private static final int QUEUE_CAPACITY = 1000;

    // 核心线程数
    private static final int CORE_POOL_SIZE = 1;

    // 最大线程数
    private static final int MAX_POOL_SIZE = 5;

    // 线程空闲存活时间（秒）
    private static final long KEEP_ALIVE_SECONDS = 30L;

    // 待执行任务队列（阻塞队列）
    private final BlockingQueue<EventTask> taskQueue;

    // 任务执行器（线程池）
    private final ExecutorService taskExecutor;

    // 已计划的任务（按任务名）
    final Map<String, Future<?>> scheduledTasks = new ConcurrentHashMap<>();

    // 计划任务执行器（延时与周期任务）
    private final ScheduledExecutorService scheduler;

    // 网络请求线程池（可阻塞的后台工作）
    private final ExecutorService backgroundExecutor;

    /**
     * 私有化构造器（禁止外部实例化）
     */
    private TaskManager() {

        this.schedulerExecutor = Executors.newSingleThreadExecutor();
        this.taskQueue = new LinkedBlockingQueue<>(QUEUE_CAPACITY);
        // Threads beyond the single core one start only once the 1000-slot queue is full. When
        // that queue is full and five threads are busy, the oldest waiting watcher is dropped and
        // its task is never awaited.
        this.taskExecutor = new ThreadPoolExecutor(
                // 核心线程数
                CORE_POOL_SIZE,
                // 最大线程数
                MAX_POOL_SIZE,
                // 线程空闲存活时间
                KEEP_ALIVE_SECONDS,
                // 时间单位
                TimeUnit.SECONDS,
                // 任务队列（有界队列）
                new LinkedBlockingQueue<>(QUEUE_CAPACITY),
                // 线程工厂（默认）
                Executors.defaultThreadFactory(),
                // 拒绝策略（丢弃最旧任务）
                new ThreadPoolExecutor.DiscardOldestPolicy()
        );
        this.scheduler = Executors.newScheduledThreadPool(1, new LogSchedulerThreadFactory(this));
        this.backgroundExecutor = Executors.newCachedThreadPool(new LogTaskThreadFactory(this));

    }

    /**
     * 获取单例实例（线程安全）
     */
    public static TaskManager getInstance() {
        // The first, unlocked check skips the lock once the instance exists. The second check,
        // inside the lock, stops two racing first callers from each building a manager with its
        // own executors.
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    public ExecutorService getTaskExecutor() {
        return taskExecutor;
    }

    /**
     * Runs work that may block (network calls) on its own threads, off the task queue.
     */
    public void runInBackground(Runnable work) {
        backgroundExecutor.execute(work);
    }

    /**
     * 延时执行一次性任务（同名任务先取消）
     */
    public void postDelayed(String name, Runnable task, long delayMs) {
        // Cancelling first means a second post under the same name replaces the earlier pending
        // run instead of adding another.
        cancel(name);
        scheduledTasks.put(name, scheduler.schedule(new ScheduledOnceTaskWrapper(this, task, name), delayMs,
                TimeUnit.MILLISECONDS));
    }

    /**
     * 周期执行任务（同名任务先取消），每次结束后间隔 periodMs 再执行
     */
    public void schedule(String name, Runnable task, long initialDelayMs, long periodMs) {
        cancel(name);
        // Fixed delay counts from the end of one run to the start of the next: with a period of
        // 1000 and a run of 300 ms, starts are about 1300 ms apart.
        scheduledTasks.put(name, scheduler.scheduleWithFixedDelay(new ScheduledTaskWrapper(this, task, name),
                initialDelayMs, periodMs, TimeUnit.MILLISECONDS));
    }

    /**
     * 按任务名取消计划任务
     */
    public void cancel(String name) {
        Future<?> future = scheduledTasks.remove(name);
        if (future != null) {
            // Passing false lets a run already in progress finish, so only later runs are stopped.
            // Names that are not in the map are ignored.
            future.cancel(false);
        }
    }

    /**
     * 提交任务到执行队列
     *
     * @param task 事件任务（为null时忽略）
     */
    public void submit(EventTask task) {
        if (task == null) {
            return;
        }

        // 尝试加入待执行队列
        if (!taskQueue.offer(task)) {
            // The offer fails only when 1000 tasks are already waiting; the task is then dropped
            // and only a warning is logged.
            LogUtil.warn(TAG, "Task queue is full, discarding task: " + task);
            return;
        }

        // 触发任务调度
        drainQueue();
    }

    /**
     * 处理队列任务（调度逻辑）
     */
    private void drainQueue() {

        // 从队列头部获取任务（非阻塞）
        EventTask task = taskQueue.isEmpty() ? null : taskQueue.poll();
        if (task == null) {
            return;
        }

        // 提交到调度器执行
        Future<?> future = schedulerExecutor.submit(task);

        // 启动超时检测（后台线程池）
        taskExecutor.execute(() -> waitForResult(future, task));

    }

    /**
     * 等待任务完成或超时
     */
    private static void waitForResult(Future<?> future, EventTask task) {
        // The 500 ms budget starts when the watcher runs, not when the task starts. A task queued
        // behind a slow one on the single scheduler thread can time out before it begins: behind a
        // 450 ms task it has about 50 ms.
        try {
            // 带超时的结果获取（500ms）
            Object result = future.get(500L, TimeUnit.MILLISECONDS);

            // 主线程回调结果
            new Handler(Looper.getMainLooper()).post(() -> dispatchResult(task, result));
        } catch (TimeoutException e) {
            // 超时处理
            future.cancel(true); // 中断任务执行
            LogUtil.warn(TAG, "Task timeout", e);
        } catch (Exception e) {
            // 异常处理
            LogUtil.warn(TAG, "Execution error", e);
        } finally {
            // 清理资源
            if (future != null && !future.isDone()) {
                // Covers the failure paths other than timeout, such as the watcher being
                // interrupted, so the task does not keep running unobserved.
                future.cancel(true);
            }
        }
    }

    /**
     * 分发结果给任务
     */
    private static void dispatchResult(EventTask task, Object result) {
        try {
            // Runs on the main thread. A throwing callback is logged here, so the exception does
            // not escape the posted runnable.
            task.notifyResult(result);
        } catch (Exception e) {
            LogUtil.error(TAG, "Callback error", e);
        }
    }

}
