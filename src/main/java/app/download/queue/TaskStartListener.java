package app.download.queue;

/**
 * Implementations receive a DownloadTask through setListener; the interface adds nothing else.
 */
public interface TaskStartListener {
    void setListener(DownloadTask task);
}
