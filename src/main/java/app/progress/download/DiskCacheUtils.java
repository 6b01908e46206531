package app.progress.download;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import u2c6.u2be.u2bb.u1d35.u674.u1d35u1d35.u2d1_2;

import app.util.FileUtils;

public class DiskCacheUtils {

    /**
     * 获取glide缓存文件。
     * @param url 文件的下载地址
     * @return null：文件未缓存
     */
    public static File getCachedFile(Context context, String url){
        // A null context returns null, the same result as an uncached url.
        if (context == null) {
            return null;
        }
        //由DataCacheKey生成缓存文件的key
        DataCacheKey dataCacheKey = new DataCacheKey(new u2c6.u2be.u2bb.u1d35.u1427.u2c8_2(url), u2c6.u2be.u2bb.ufe73.u2bd_2.ʻ());
        // The key is derived from the url together with a signature, so only entries stored under
        // that same pair are found.
        String key = new u2d1_2().ʻ(dataCacheKey);

        try {
            // The size limit is 100,000,000 bytes. An IOException while opening or reading falls
            // through to a null result.
            u2c6.u2be.u2bb.u640.u2bb diskLruCache = u2c6.u2be.u2bb.u640.u2bb.ʻ(new File(context.getCacheDir(),
                    "image_manager_disk_cache"),
                    1, 1, 100*1000*1000);
            u2c6.u2be.u2bb.u640.u2bb.u2bf_2 snapshot = diskLruCache.ʽ(key);
            if(snapshot != null){
                return snapshot.ʻ(0);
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
            // The size counts every file under the directory recursively, and any failure returns
            // an empty string instead of a size.
            File imageManagerCacheDir = new File(context.getCacheDir() + "/image_manager_disk_cache");
            long imageCacheSize = calculateDirectorySize(imageManagerCacheDir);
            return FileUtils.formatFileSize(imageCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A missing or unreadable directory adds 0, since listFiles returns null for it. An exception
     * keeps the sum gathered so far.
     */
    public static long calculateDirectorySize(File directory) {
        long size = 0;
        try {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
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
