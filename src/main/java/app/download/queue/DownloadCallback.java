package app.download.queue;

/**
 * Delivered on the main thread by DownloadManager; after onComplete or onError the task's slot is
 * released.
 */
public interface DownloadCallback extends ProgressListener{
    void onError(DownloadTask task, String errMsg);
    void onComplete(DownloadTask task);
}
