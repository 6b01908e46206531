/*
 * Stores fetched images on disk, one file per key, and decodes them back into bitmaps. init picks
 * a cache directory, checks free space and opens a DiskLruCache of up to 100 MiB, lowering the
 * limit after failed opens; enabled records whether that worked. writeToCache streams a url into a
 * new entry, and getBitmap decodes that entry either sampled to a requested size or at full size.
 * Both sides build keys with CacheKeys.keyFor, and params goes to the fetcher on every write.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import com.jakewharton.disklrucache.DiskLruCache;

import app.wallpaper.util.ImageSaver;
import app.util.StorageUtils;

/**
 * Wraps a DiskLruCache with one value per entry under the app cache directory.
 */
public class DiskCache {

    public static final int DEFAULT_INDEX = 0;
    public static final String LOG_TAG = "TAG";
    /**
     * 1024 * 1024 * 100 = 104,857,600 bytes, used as the free-space threshold in init and as the
     * largest limit passed to open.
     */
    public static final long MAX_SIZE = 1024 * 1024 * 100;
    public DiskLruCache cache;
    /**
     * Stays false until open succeeds; LoadTask reads it to decide whether to fetch without the
     * disk cache.
     */
    public boolean enabled;
    public HashMap<String, String> params;

    public DiskCache(Context context) {
        init(context);
    }

    /**
     * Opens with app version 1 and one value per entry, matching DEFAULT_INDEX; on failure only
     * enabled changes.
     */
    private boolean open(File dir, long size) {
        try {
            cache = DiskLruCache.open(dir, 1, 1, size);
            enabled = true;
        } catch (IOException e) {
            enabled = false;
            e.printStackTrace();
        }
        return enabled;
    }

    public void init(Context context) {
        File dir = getCacheFile(context, "bitmap");

        if (!dir.exists()) dir.mkdirs();

        int maxTryCount = 4;

        // Each pass divides the limit by the pass number: 100 MiB, 50 MiB, about 33.3 MiB, then 25
        // MiB, and a successful open returns at once.
        for (int i = 1; i <= maxTryCount; i++) {

            // Free space is compared with the full MAX_SIZE on every pass, not with that pass's
            // smaller limit.
            if (getAvailableSize(dir) > MAX_SIZE) {
                long cacheSize = MAX_SIZE / i;
                boolean status = open(dir, cacheSize);

                if (status)
                    return;
            } else if (i == maxTryCount) {
                Toast.makeText(context, "SD卡剩余容量过小，将影响到该应用的使用", Toast.LENGTH_LONG).show();
                enabled = false;
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Bitmap getBitmap(String url, int reqWidth, int reqHeight) throws IOException {
        if (cache == null) return null;
        Bitmap bitmap = null;
        String key = CacheKeys.keyFor(url);
        DiskLruCache.Snapshot snapshot = cache.get(key);
        if (snapshot != null) {
            // The cast depends on DiskLruCache returning a file stream, because decoding reads from
            // its file descriptor.
            FileInputStream fileInputStream = (FileInputStream) snapshot.getInputStream(DEFAULT_INDEX);

            // Sampled decoding needs both sizes positive, so calls passing 0, 0 take the full-size
            // branch.
            if (reqWidth > 0 && reqHeight > 0) {
                try {
                    bitmap = ImageSaver.decodeSampledBitmapFromFd(fileInputStream.getFD(), reqWidth, reqHeight);
                } catch (Exception e) {
                    // a failed decode leaves bitmap null
                }
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = false;
                options.inPurgeable = true;
                options.inTempStorage = new byte[12 * 1024];

                try {
                    bitmap = BitmapFactory.decodeFileDescriptor(fileInputStream.getFD(), null, options);
                } catch (final Throwable e) {
                    // a failed decode leaves bitmap null
                }
            }
            snapshot.close();
        }
        return bitmap;
    }

    public DiskLruCache getCache() {
        return cache;
    }

    public void writeToCache(String url, ImageLoader.LoadCallback callback) throws IOException {
        if (cache == null) return;
        String key = CacheKeys.keyFor(url);
        // DiskLruCache returns null while another edit of the same key is open, and then nothing
        // is written.
        DiskLruCache.Editor editor = cache.edit(key);

        if (editor != null) {
            OutputStream outputStream = editor.newOutputStream(DEFAULT_INDEX);

            // Commit publishes the entry only when the fetch reports success; abort discards the
            // partial file so getBitmap never reads it.
            if (ImageFetcher.fetchToStream(url, outputStream, params, callback)) editor.commit();
            else editor.abort();

            cache.flush();
        }
    }

    public File getCacheFile(Context context, String dir) {
        String storagePath;

        // Prefers the external cache dir when storage is mounted, then the internal cache dir,
        // then a folder under StorageUtils.getStorageDir.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && context.getExternalCacheDir() != null) {
            storagePath = context.getExternalCacheDir().getPath();
        } else if (context.getCacheDir() != null) {
            storagePath = context.getCacheDir().getPath();
        } else {
            storagePath = StorageUtils.getStorageDir() + "/SearchImgCache";
        }
        return new File(storagePath + File.separator + dir);
    }

    private long getAvailableSize(File dir) {
        // getUsableSpace exists from API 9; older releases multiply block size by free blocks,
        // widening to long first so large volumes don't overflow int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return dir.getUsableSpace();
        } else {
            StatFs state = new StatFs(dir.getPath());
            return (long) state.getBlockSize() * state.getAvailableBlocks();
        }
    }

    public boolean reopen(Context context) {
        try {
            if (getCache() != null) {
                // delete closes the cache and removes its files, so init recreates it empty and
                // reruns the space check.
                getCache().delete();
                init(context);
                return true;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
