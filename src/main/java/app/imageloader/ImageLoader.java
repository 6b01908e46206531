/*
 * Gives callers one shared loader that shows images in ImageViews or hands bitmaps to callbacks.
 * Each request first checks the in-memory LRU cache and answers on the main thread on a hit;
 * otherwise a LoadTask runs on the shared pool and goes through the disk cache and the network.
 * The caches, pool and result handler are static, so LoadTask reaches the same instances through
 * getDiskCache and getMemoryCache. Submissions made through submitLoad are kept in tasks by url so
 * they can be cancelled.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.syravia.base.utils.R;

import java.util.HashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;

public class ImageLoader {

    public static ImageLoader instance;
    public static ThreadPoolExecutor executor;
    /**
     * The constructor replaces these static fields, so the lazy getters create them only when no
     * ImageLoader has been built.
     */
    public static MemoryCache memoryCache;
    public static DiskCache diskCache;
    public static ResultHandler resultHandler;
    public Context context;
    /**
     * Filled only by submitLoad, one future per url; a second request for the same url overwrites
     * the earlier entry.
     */
    public HashMap<String, FutureTask<?>> tasks;
    public int noNetworkResId = R.drawable.ic_no_network;

    public static DiskCache getDiskCache(Context context) {
        if (diskCache == null) {
            synchronized (ImageLoader.class) {
                if (diskCache == null) {
                    diskCache = new DiskCache(context);
                }
            }
        }
        return diskCache;
    }

    public static MemoryCache getMemoryCache() {
        if (memoryCache == null) {
            synchronized (ImageLoader.class) {
                if (memoryCache == null) {
                    memoryCache = new MemoryCache();
                }
            }
        }
        return memoryCache;
    }

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext();
        executor = LoaderThreadPool.getInstance();
        memoryCache = new MemoryCache();
        diskCache = new DiskCache(this.context);
        resultHandler = new ResultHandler();
        tasks = new HashMap<>();
    }

    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context);
                    instance.clearDiskParams(context);
                }
            }
        }
        // Disk params are cleared on every call, including the one that builds the instance, so
        // params from setCacheParams last only until the next getInstance; set them after getting
        // the instance and before loading.
        return instance.clearDiskParams(context);
    }

    public ImageLoader setNoNetworkResId(int resId) {
        noNetworkResId = resId;
        return this;
    }

    public ImageLoader setCacheParams(Context context, HashMap<String, String> params) {
        getDiskCache(context).setParams(params);
        return this;
    }

    private ImageLoader clearDiskParams(Context context) {
        // Only a non-null, non-empty map is reset to null.
        if (getDiskCache(context).getParams() != null && getDiskCache(context).getParams().size() > 0) {
            getDiskCache(context).setParams(null);
        }
        return this;
    }

    public void clearMemoryCache() {
        getMemoryCache().evictAll();
    }

    public int getNoNetworkResId() {
        return noNetworkResId;
    }

    /**
     * 取消所有下载任务
     */
    public void cancelAll() {
        if (tasks == null) return;
        for (String url : tasks.keySet()) {
            FutureTask<?> task = tasks.get(url);
            // cancel(true) interrupts a running task, and a task not yet started will not run.
            task.cancel(true);
        }
        tasks.clear();
    }

    /**
     * 取消url所对应的下载任务
     */
    public void cancelTask(String url) {
        if (tasks == null) return;
        if (tasks.containsKey(url)) {
            FutureTask<?> task = tasks.get(url);
            if (task != null) {
                task.cancel(true);
            }
        }
    }

    public void display(String url, ImageView imageView) {
        display(url, imageView, 0, 0, null);
    }

    public void display(String url, ImageView imageView, ImageViewCallback imageCallback) {
        display(url, imageView, 0, 0, imageCallback);
    }

    public void display(String url, ImageView imageView, int width, int height) {
        display(url, imageView, width, height, null);
    }

    public void display(String url, ImageView imageView, int width, int height, ImageViewCallback callback) {
        // Clearing and tagging happen before the cache lookup, so a reused view drops its previous
        // image at once and records the url it now shows.
        imageView.setImageDrawable(null);
        imageView.setTag(url);
        Bitmap bitmap = memoryCache.getBitmap(url);
        if (bitmap != null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A memory hit fades in from fully transparent over 300 ms with CENTER_CROP.
            imageView.setAlpha(0f);
            imageView.setImageBitmap(bitmap);
            imageView.animate().alpha(1f).setDuration(300);
            return;
        }
        /* 否则交给线程池加载 */
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.ic_loading);
        LoadTask loadTask = new LoadTask(context, resultHandler, imageView, url, width, height, callback);
        // Uses execute rather than submit, so view loads are not put into tasks and cancelAll and
        // cancelTask do not reach them; the result returns through resultHandler.
        executor.execute(loadTask);
    }

    public void fetchBitmap(String url, ImageLoader.BitmapCallback bitmapCallback) {
        // With asyncToDisk false the task goes through the disk cache and, on a miss, the network.
        submitLoad(url, bitmapCallback, 0, 0, false);
    }

    public void loadBitmap(String url, ImageLoader.BitmapCallback bitmapCallback) {
        // With asyncToDisk true, LoadTask returns whatever the disk cache holds, null if nothing,
        // without downloading or filling the memory cache.
        submitLoad(url, bitmapCallback, 0, 0, true);
    }

    public void loadWithCallback(String url, ImageLoader.LoadCallback callback) {
        submitLoad(url, callback, 0, 0);
    }

    public synchronized void submitLoad(final String url, final LoadCallback callback, final int reqWidth, final int reqHeight) {
        final Bitmap cached = memoryCache.getBitmap(url);
        if (cached != null) {
            final Handler handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Posted to the main looper so memory hits reach the callback on the same
                    // thread as loaded results.
                    callback.onLoaded(cached, getBitmapSize(cached));
                }
            });
            return;
        }
        LoadTask task = new LoadTask(context, callback, url, reqWidth, reqHeight);
        Future<?> future = executor.submit(task);
        // ThreadPoolExecutor.submit wraps the Runnable in a FutureTask, so this cast holds for
        // this pool.
        FutureTask<?> ft = (FutureTask<?>) future;
        tasks.put(url, ft);
    }

    public synchronized void submitLoad(final String url, final BitmapCallback callback, final int reqWidth, final int reqHeight) {
        submitLoad(url, callback, reqWidth, reqHeight, false);
    }

    public synchronized void submitLoad(final String url, final BitmapCallback callback, final int reqWidth, final int reqHeight, boolean asyncToDisk) {
        final Bitmap cached = memoryCache.getBitmap(url);
        if (cached != null) {
            final Handler handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoaded(cached);
                }
            });
            return;
        }
        LoadTask task = new LoadTask(context, callback, url, reqWidth, reqHeight);
        task.setCacheToDisk(asyncToDisk);
        Future<?> future = executor.submit(task);
        FutureTask<?> ft = (FutureTask<?>) future;
        tasks.put(url, ft);
    }

    public boolean reloadDiskCache() {
        return getDiskCache(context).reopen(context);
    }

    public static int getBitmapSize(Bitmap bitmap) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // getAllocationByteCount counts the whole backing allocation, which can exceed the
            // pixels in use for a reused bitmap; older releases count visible pixels, e.g. 100×100
            // ARGB_8888 gives 400 row bytes × 100 = 40,000.
            return bitmap.getAllocationByteCount();
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();

    }


    public interface ImageViewCallback {

        void onLoaded(ImageView imageView);
    }

    public interface BitmapCallback {

        void onLoaded(Bitmap bitmap);
    }

    /**
     * In LoadTask only onError and onLoaded are called; the callback is also passed to
     * ImageFetcher.fetchToStream.
     */
    public interface LoadCallback {

        void onStart(int completeMode);

        void onStateChanged(int state);

        void onError(int errorCode, Throwable e);

        void onLoaded(Bitmap bitmap, int size);

        void onCached(boolean success);

        void onProgress(int total, int current);
    }

}
