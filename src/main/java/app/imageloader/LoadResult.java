package app.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * What a display task hands to the main thread: the view, the url it was loaded for and the
 * bitmap, null when the load failed.
 */
public class LoadResult {
    public final ImageView imageView;
    public final String url;
    /**
     * The bitmap is null on failure.
     */
    public final Bitmap bitmap;
    /**
     * The callback may be null, and it runs only after a bitmap has been bound.
     */
    public final ImageLoader.ImageViewCallback callback;

    public LoadResult(ImageView imageView, String url, Bitmap bitmap, ImageLoader.ImageViewCallback callback) {
        this.imageView = imageView;
        this.url = url;
        this.bitmap = bitmap;
        this.callback = callback;
    }
}
