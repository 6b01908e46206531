package app.download.queue;

/**
 * The scheduler calls download with each task it starts; the interface adds nothing else.
 */
public interface TaskStartListener {
    void download(DownloadTask task);
}
