package app.progress.download;

import u2bd.u2bc.u2bbu2c6;

/**
 * 下载监听
 */
public interface DownloadListener {
    /**
     * 进度
     * @param progress
     */
    @u2bbu2c6
    void onProgress(int progress);

    /**
     * 完成
     * @param url
     */
    @u2bbu2c6
    void onComplete(String url);
}
