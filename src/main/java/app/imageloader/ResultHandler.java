/*
 * Runs on the main looper. Messages of another type, or results whose view has since been tagged
 * with another url, are dropped. A null bitmap shows the no-network image, and a bitmap is shown
 * centre-cropped before the callback.
 */
package app.imageloader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.syravia.base.utils.R;

/**
 * Binds display results on the main thread, only to a view whose tag is still the loaded url.
 */
public class ResultHandler extends Handler {

    public ResultHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        LoadResult result = (LoadResult) msg.obj;
        // A recycled view gets a new url as its tag, so a late result for its old url is ignored
        // instead of showing the wrong image.
        if (msg.what != LoadTask.MSG_LOAD_RESULT || !result.url.equals(result.imageView.getTag())) {
            return;
        }
        if (result.bitmap == null) {
            // Uses the loader's configured resource when an instance exists, and the bundled
            // ic_no_network drawable otherwise.
            result.imageView.setImageResource(ImageLoader.instance != null ? ImageLoader.instance.getNoNetworkResId() : R.drawable.ic_no_network);
            return;
        }
        // The callback runs only after the bitmap is set, and only on success; failures never
        // reach it.
        result.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        result.imageView.setImageBitmap(result.bitmap);
        if (result.callback != null) {
            result.callback.onLoaded(result.imageView);
        }
    }
}
