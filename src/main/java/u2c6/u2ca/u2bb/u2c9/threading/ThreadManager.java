/*
 * Shared bounded thread pool with static helpers for running tasks; its threads are named
 * ThreadManager-1, ThreadManager-2 and so on by NamedThreadFactory.
 */
package u2c6.u2ca.u2bb.u2c9.threading;

import app.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {

    public static final String THREAD_NAME = "ThreadManager";

    public static final int CORE_POOL_SIZE = 5; // 核心线程数：即使空闲也会保留
    public static final int MAX_POOL_SIZE = 20; // 最大线程数：包括核心线程 + 非核心线程
    public static final int QUEUE_CAPACITY = 200; // 队列大小：用于缓存等待任务的阻塞队列

    /**
     * Up to 5 threads run before tasks queue, and up to 200 tasks wait before extra threads start,
     * to at most 20 in all. Idle threads above 5 end after 60 seconds. Beyond 20 running and 200
     * queued tasks, a new task either throws RejectedExecutionException or is silently discarded,
     * depending on Logger.isEnabled when the class loads.
     */
    public static final ExecutorService EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            60L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(QUEUE_CAPACITY),
            new NamedThreadFactory(THREAD_NAME),
            Logger.isEnabled() ? new ThreadPoolExecutor.AbortPolicy() : new ThreadPoolExecutor.DiscardPolicy()
    );

    public static void execute(Runnable run){
        EXECUTOR.execute(run);
    }

    public static void submit(Runnable run) {
        // Unlike execute, submit wraps the task in a Future that is ignored here, so an exception
        // thrown by the task is kept in that Future and not reported.
        EXECUTOR.submit(run);
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

}
