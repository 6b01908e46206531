package app.download.queue;

/**
 * Progress runs from 0 to 1; total is -1 when the size is not yet known.
 */
public interface ProgressListener{
    /**
     * 下载进度更新回调
     * @param task 任务
     * @param progress 当前回调进度，1表示100%
     * @param total 数据的总大小，可能为-1
     */
    void onProgress(DownloadTask task, float progress, long total);
}
