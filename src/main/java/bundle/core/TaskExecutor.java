/*
 * Deprecated process-wide singleton holding two fixed thread pools, a started background
 * HandlerThread and a Handler on the main looper. Static getters reach the instance through
 * InstanceHolder, and the helpers post or delay Runnables on the main thread or run them on the
 * secondary pool.
 */
package bundle.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

@Deprecated
public class TaskExecutor {
    public ThreadPoolExecutor pool;

    public ThreadPoolExecutor secondaryPool;

    public static final int POOL_SIZE = 8;

    public static final int SECONDARY_POOL_SIZE = 3;

    public HandlerThread backgroundThread;
    public final Handler mainHandler;

    public ThreadPoolExecutor getPool() {
        return pool;
    }


    public static Handler getMainHandler() {
        return TaskExecutor.getInstance().mainHandler;
    }


    public static HandlerThread getBackgroundThread() {
        return TaskExecutor.getInstance().backgroundThread;
    }

    /**
     * The holder class is initialised on first access, so the instance is built on the first
     * getInstance call, and the JVM guarantees that initialisation runs once.
     */
    public static class InstanceHolder {
        public static TaskExecutor me = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return me;
        }
    }

    public static TaskExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    public TaskExecutor() {
        pool = (ThreadPoolExecutor) Executors.newFixedThreadPool(POOL_SIZE);
        // One core thread is started up front; the other threads, up to the pool size, are created
        // as tasks arrive.
        pool.prestartCoreThread();

        secondaryPool = (ThreadPoolExecutor) Executors
                .newFixedThreadPool(SECONDARY_POOL_SIZE);
        secondaryPool.prestartCoreThread();

        // 后台线程
        backgroundThread = new HandlerThread("background-data");
        // The thread is started at once so that its looper runs as soon as the instance exists.
        backgroundThread.start();

        mainHandler = new Handler(Looper.getMainLooper());
    }


    public void postDelayed(Runnable task, int delayMillis) {
        // A null task or a delay of zero or less is dropped, not run immediately; for example,
        // postDelayed(task, 0) does nothing.
        if (task == null || delayMillis <= 0)
            return;
        mainHandler.postDelayed(task, delayMillis);
    }


    public void removeCallbacks(Runnable task) {
        if (task == null)
            return;
        mainHandler.removeCallbacks(task);
    }

    /**
     * 执行次要线程任务
     * @param task 线程任务
     */
    public static void executeSecondary(Runnable task) {
        getInstance().secondaryPool.execute(task);
    }

    public void runOnMain(Runnable task){
        // On the main thread the task runs synchronously before this returns; elsewhere it is
        // queued.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public void post(Runnable task) {
        mainHandler.post(task);
    }
}
