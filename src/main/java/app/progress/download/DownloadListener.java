package app.progress.download;

import androidx.annotation.WorkerThread;

/**
 * 下载监听
 */
public interface DownloadListener {
    /**
     * 进度
     * @param progress
     */
    @WorkerThread
    void onProgress(int progress);

    /**
     * 完成
     * @param url
     */
    @WorkerThread
    void onComplete(String url);
}
