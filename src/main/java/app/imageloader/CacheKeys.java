package app.imageloader;

import app.util.AppUtils;

/**
 * The memory and disk caches store a url under its MD5 hex, which the disk cache's key rules
 * accept.
 */
public class CacheKeys {

    public static String keyFor(String url) {
        // Equal urls always map to one entry in both caches.
        return AppUtils.md5(url);
    }
}
