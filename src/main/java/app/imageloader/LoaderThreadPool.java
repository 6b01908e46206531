/*
 * Provides one lazily created, process-wide thread pool sized from the CPU count, with numbered
 * worker threads.
 */
package app.imageloader;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class LoaderThreadPool extends ThreadPoolExecutor {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 CPUs: 4 * 2 + 1 = 9 core threads and 4 * 3 + 1 = 13 maximum.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT * 2 + 1;
    public static final int MAX_POOL_SIZE = CPU_COUNT * 3 + 1;
    public static final long KEEP_ALIVE_SECONDS = 10L;

    public static LoaderThreadPool instance;

    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {

        public final AtomicInteger threadCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            // Thread names end in a counter that starts at 1.
            return new Thread(r, "EasyImageLoader#" + this.threadCount.getAndIncrement());
        }
    };

    public LoaderThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public synchronized static LoaderThreadPool getInstance() {
        if (instance == null) {
            // The deque has no bound, so ThreadPoolExecutor never grows past the core count, and
            // the 10 s keep-alive, which applies only to threads above the core, has none to
            // retire.
            instance = new LoaderThreadPool(
                    CORE_POOL_SIZE, MAX_POOL_SIZE,
                    KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>(),
                    THREAD_FACTORY);
        }
        return instance;
    }
}
