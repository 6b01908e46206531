/*
 * Runs on the pool to produce one bitmap for one url and delivers it by the route its constructor
 * chose. The disk cache is read first; a hit is copied into the memory cache, a miss downloads
 * into the disk cache and reads back from it, and with the disk cache disabled the url is fetched
 * straight from the network. Results go to the view handler as a message, or are posted to a
 * bitmap or load callback on the main thread.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;

public class LoadTask implements Runnable {

    public static final String LOG_TAG = "TAG";

    public String url;
    public int height;
    public int width;
    public Handler handler;
    public ImageView imageView;
    public ImageLoader.ImageViewCallback imageCallback;
    public ImageLoader.BitmapCallback bitmapCallback;
    public ImageLoader.LoadCallback loadCallback;
    public Context context;
    /**
     * When true, loadBitmap stops after the disk read.
     */
    public boolean cacheToDisk;
    public boolean cancelled = false;

    public static final int MSG_LOAD_RESULT = 1;

    public boolean isCacheToDisk() {
        return cacheToDisk;
    }

    public void setCacheToDisk(boolean cacheToDisk) {
        this.cacheToDisk = cacheToDisk;
    }

    public LoadTask(Context context, Handler handler, ImageView imageView, String url, int width, int height, ImageLoader.ImageViewCallback imageCallback) {
        this.handler = handler;
        this.url = url;
        this.height = height;
        this.width = width;
        this.imageView = imageView;
        this.imageCallback = imageCallback;
        this.context = context.getApplicationContext();
    }

    public LoadTask(Context context, ImageLoader.BitmapCallback callback, String url, int width, int height) {
        this.bitmapCallback = callback;
        this.url = url;
        this.height = height;
        this.width = width;
        this.context = context.getApplicationContext();
    }

    public LoadTask(Context context, ImageLoader.LoadCallback callback, String url, int width, int height) {
        this.loadCallback = callback;
        this.url = url;
        this.height = height;
        this.width = width;
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        // Only the LoadCallback constructor fills loadCallback, so errors and download events
        // reach a callback only on that route.
        final Bitmap result = loadBitmap(url, width, height, loadCallback);

        if (handler != null) {

            // The message is sent even when result is null.
            LoadResult loadResult = new LoadResult(imageView, url, result, imageCallback);
            handler.obtainMessage(MSG_LOAD_RESULT, loadResult).sendToTarget();

        } else if (bitmapCallback != null) {
            Handler handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Receives null when loading failed.
                    bitmapCallback.onLoaded(result);
                }
            });
        } else if (loadCallback != null) {
            Handler handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A failed load gives this callback nothing here; errors arrive only through
                    // onError.
                    if (result != null) {
                        loadCallback.onLoaded(result, ImageLoader.getBitmapSize(result));
                    }
                }
            });
        }
    }

    private Bitmap loadBitmap(String url, int width, int height, ImageLoader.LoadCallback callback) {
        Bitmap bm = null;
        try {

            bm = ImageLoader.getDiskCache(context).getBitmap(url, width, height);

            // Returns the disk result, even null, before the memory cache, the network and the
            // fallback at the end.
            if (isCacheToDisk()) return bm;

            if (bm != null) {
                // Same key that MemoryCache.getBitmap(url) computes, so later requests hit memory.
                ImageLoader.getMemoryCache().addIfAbsent(CacheKeys.keyFor(url), bm);
            } else {
                // A fresh download is not put into memory here; it gets there on a later disk hit.
                bm = downloadBitmap(url, width, height, callback);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Any disk or download IOException is reported with error code -1.
            if (callback != null) callback.onError(-1, e);
        }
        // The only path that bypasses the disk cache.
        if (bm == null && !ImageLoader.getDiskCache(context).isEnabled())
            bm = ImageFetcher.fetchBitmap(url, ImageLoader.getDiskCache(context).getParams());

        return bm;
    }

    private Bitmap downloadBitmap(String url, int width, int height, ImageLoader.LoadCallback callback) throws IOException {
        ImageLoader.getDiskCache(context).writeToCache(url, callback);

        // Reads back from disk so the requested sampling applies; null if the write was aborted or
        // skipped.
        return ImageLoader.getDiskCache(context).getBitmap(url, width, height);
    }
}
