package app.base.loader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.progress.download.DownloadListener;

/**
 * Image-load listeners by url: registered before a load starts and looked up by the response body
 * that reads it, on a loader thread.
 */
public class LoadListenerRegistry {

    public interface Listener extends DownloadListener {
    }

    /**
     * Concurrent map, since registration and lookup happen on different threads; registering the
     * same url again replaces the earlier listener.
     */
    public static final Map<String, DownloadListener> LISTENERS = new ConcurrentHashMap<>();

    public static void register(String url, Listener listener) {
        LISTENERS.put(url, listener);
    }

    public static DownloadListener get(String url) {
        return LISTENERS.get(url);
    }
}
