/*
 * Keeps decoded bitmaps in an LRU map keyed by CacheKeys.keyFor(url), with sizes counted in KiB.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

public class MemoryCache extends LruCache<String, Bitmap> {

    public static final String LOG_TAG = "TAG";

    public static int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
    /**
     * One eighth of the max heap in KiB: a 256 MiB heap gives 262,144 / 8 = 32,768 KiB.
     */
    public static int cacheSize = maxMemoryKb / 8;

    public MemoryCache() {
        super(cacheSize);
    }


    /**
     * key must already be a CacheKeys key, unlike getBitmap, which takes the url.
     */
    public void addIfAbsent(String key, Bitmap bitmap) {
        if (getCached(key) == null) {
            put(key, bitmap);
        }
    }

    private Bitmap getCached(String key) {
        return get(key);
    }

    @Override
    public int sizeOf(String key, Bitmap value) {
        // Integer division counts bitmaps under 1 KiB as 0.
        return value.getByteCount() / 1024;
    }

    public Bitmap getBitmap(String url) {
        return getCached(CacheKeys.keyFor(url));
    }
}
