/*
 * Looks up and measures Glide's on-disk image cache. getCachedFile rebuilds the data-cache key for
 * a URL from the URL plus an empty signature, then hashes it with SafeKeyGenerator. It then opens
 * the cache directory with DiskLruCache to fetch the entry's file. getCacheSizeText sums the
 * directory recursively and formats the byte count as text.
 */
package app.progress.download;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.signature.EmptySignature;

import app.util.FileUtils;

public class DiskCacheUtils {

    /**
     * 获取glide缓存文件。
     * @param url 文件的下载地址
     * @return null：文件未缓存
     */
    public static File getCachedFile(Context context, String url){
        // A null context yields null, the same result as a cache miss.
        if (context == null) {
            return null;
        }
        //由DataCacheKey生成缓存文件的key
        DataCacheKey dataCacheKey = new DataCacheKey(new GlideUrl(url), EmptySignature.obtain());
        // The safe key is the hashed string DiskLruCache uses as the entry name.
        String key = new SafeKeyGenerator().getSafeKey(dataCacheKey);

        try {
            // Opened with app version 1, one value per entry and a 100,000,000-byte cap.
            DiskLruCache diskLruCache = DiskLruCache.open(new File(context.getCacheDir(),
                    "image_manager_disk_cache"),
                    1, 1, 100*1000*1000);
            try {
                DiskLruCache.Value snapshot = diskLruCache.get(key);
                if(snapshot != null){
                    // Index 0 is the only value, since the cache was opened with one value per
                    // entry.
                    return snapshot.getFile(0);
                }
            } finally {
                // Closed in finally so the cache is released on a hit, a miss or an exception.
                diskLruCache.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取glide缓存的大小
     */
    public static String getCacheSizeText(Context context) {
        try {
            File imageManagerCacheDir = new File(context.getCacheDir() + "/image_manager_disk_cache");
            long imageCacheSize = calculateDirectorySize(imageManagerCacheDir);
            return FileUtils.formatFileSize(imageCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a null context, gives an empty string instead of a size.
            return "";
        }
    }

    public static long calculateDirectorySize(File directory) {
        long size = 0;
        try {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        // Recurses into subfolders; a folder whose listFiles returns null adds 0.
                        size += calculateDirectorySize(file);
                    } else {
                        size += file.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
}
