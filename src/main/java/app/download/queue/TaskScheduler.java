/*
 * Keeps a FIFO queue of pending tasks and a fixed array of running slots. Enqueueing adds to the
 * queue and fills empty slots in index order, calling the listener's download for each task it
 * places. Cancelling clears the slot holding that exact task object and fills free slots again
 * from the queue.
 */
package app.download.queue;

import java.util.LinkedList;
import java.util.List;

public class TaskScheduler implements TaskQueue{
    /**
     * 默认调度器的最大任务数
     */
    private static final int DEFAULT_CAPACITY = 3;
    /**
     * 调度器的最大任务数
     */
    private int capacity = DEFAULT_CAPACITY;
    /**
     * 空闲任务队列
     */
    private LinkedList<DownloadTask> pending = new LinkedList<>();
    /**
     * 正在下载的任务
     */
    private DownloadTask[] running;

    private TaskStartListener listener;

    @Override
    public void enqueueAll(List<DownloadTask> tasks) {
        // With capacity 3 and five tasks A to E, A, B and C take slots 0 to 2 and D and E wait.
        pending.addAll(tasks);
        dispatch();
    }

    public TaskScheduler() {
        this(DEFAULT_CAPACITY);
    }

    /**
     * The running array length equals the capacity, and both the cancel and dispatch loops rely on
     * this.
     */
    public TaskScheduler(int capacity) {
        this.capacity = capacity;
        this.running = new DownloadTask[capacity];
    }

    @Override
    public void enqueue(DownloadTask task) {
        pending.add(task);
        dispatch();
    }

    @Override
    public void setListener(TaskStartListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancel(DownloadTask task) {
        for (int i = 0; i < capacity; i++) {
            // Matches by reference, not equals, so a different task object with the same URL does
            // not free the slot. Continuing A to E, cancel(B) empties slot 1 and D starts there.
            if (running[i] == task) {
                running[i] = null;
                dispatch();
            }
        }
    }

    /**
     * Fills every empty slot while tasks remain. A slot is taken even when no listener is set.
     */
    private void dispatch() {
        if (pending.isEmpty()) {
            return;
        }

        for (int i = 0; i < capacity; i++) {
            if (running[i] == null) {
                DownloadTask task = pending.poll();
                if (task != null) {
                    running[i] = task;
                    if (listener != null) {
                        listener.download(task);
                    }
                }
            }
        }
    }
}
