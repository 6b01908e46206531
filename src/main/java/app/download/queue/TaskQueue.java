package app.download.queue;

import java.util.List;

/**
 * Tasks go to a pending queue first and start only when a running slot is free; cancel frees a
 * slot.
 */
public interface TaskQueue {
    /**
     * 加入队列
     * @param tasks 任务
     */
    void enqueueAll(List<DownloadTask> tasks);
    /**
     * 加入队列
     * @param task 任务
     */
    void enqueue(DownloadTask task);
    /**
     * 监听开始下载回调
     * @param listener 监听
     */
    void setListener(TaskStartListener listener);
    /**
     * 将任务移出正在下载的任务，并调度等待中的任务
     */
    void cancel(DownloadTask task);
}
