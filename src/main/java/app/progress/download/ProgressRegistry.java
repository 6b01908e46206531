package app.progress.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Progress callbacks by url, read by HandlerResponseBody when it wraps a response.
 */
public class ProgressRegistry {

    public interface ProgressCallback {
        void onProgress(int progress);

        void onComplete();
    }

    /**
     * Concurrent, so registration and lookup need no outside lock. There is one callback per url,
     * and a second put replaces the first.
     */
    public static final Map<String, ProgressCallback> LISTENERS = new ConcurrentHashMap<>();
}
