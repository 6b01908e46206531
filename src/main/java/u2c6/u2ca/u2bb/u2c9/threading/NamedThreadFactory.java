package u2c6.u2ca.u2bb.u2c9.threading;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names threads prefix-1, prefix-2 and so on in creation order.
 */
public class NamedThreadFactory implements ThreadFactory {
    /** The thread name prefix */
    public String namePrefix;

    /** The daemon flag */
    public boolean daemon;

    /** The thread number */
    public AtomicInteger counter = new AtomicInteger();

    /**
     * Constructor with name prefix
     * @param namePrefix  the thread name prefix
     */
    public NamedThreadFactory(String namePrefix) {
        this(namePrefix, false);
    }

    /**
     * Constructor with prefix and daemon
     * @param namePrefix  the thread name prefix
     * @param daemon the daemon flag
     */
    public NamedThreadFactory(String namePrefix, boolean daemon) {
        this.namePrefix = namePrefix;
        this.daemon = daemon;
    }

    /**
     * Create a new thread
     * @param runnable the Runnable
     * @return Thread
     */
    @Override
    public Thread newThread(Runnable runnable) {
        // Atomic so threads created concurrently still get distinct numbers.
        int number = counter.incrementAndGet();
        String name = namePrefix + "-" + number;
        Thread thread = new Thread(runnable, name);
        // A new Thread inherits daemon status and priority from its creator, so non-daemon threads
        // are reset to normal priority here; with the daemon flag set the thread is made a daemon.
        if (!daemon) {
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            //normal is 5
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
        } else {
            thread.setDaemon(true);
        }
        return thread;
    }
}
