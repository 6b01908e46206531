/*
 * Checks the cached image loader, in which a bitmap moves from the network to disk and then to
 * memory. The first fetch downloads and writes to disk, the second reads that file and keeps the
 * bitmap in memory, and display then takes the bitmap straight from memory. A failed display shows
 * a loading image, then a no-network image, and leaves nothing on disk.
 */
package app.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.syravia.base.utils.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.image.LoopbackFiles;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest extends LoopbackFiles {

    @After
    public void forgetLoader() {
        // Clears the singleton so the next test's getInstance builds a loader for that test's
        // application.
        ImageLoader.instance = null;
    }

    /**
     * Returns null if the callback has not fired within the roughly 10 s that await polls.
     */
    Bitmap fetch(ImageLoader loader, String url) throws InterruptedException {
        final AtomicReference<Bitmap> bitmap = new AtomicReference<>();
        loader.fetchBitmap(url, new ImageLoader.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap b) {
                bitmap.set(b);
            }
        });
        return await(bitmap);
    }

    @Test
    public void loadsFromNetworkThenDiskThenMemory() throws Exception {
        ImageLoader loader = ImageLoader.getInstance(app);
        String url = url("/a.png");
        assertNotNull(fetch(loader, url));
        // A bitmap fresh from the network is not put into the memory cache; only the disk read
        // that follows fills it.
        assertNull(ImageLoader.getMemoryCache().getBitmap(url));
        // The second load finds the file the first one cached and keeps the bitmap in memory.
        Bitmap fromDisk = fetch(loader, url);
        assertSame(fromDisk, ImageLoader.getMemoryCache().getBitmap(url));
        // Still one request, so the second fetch came from disk.
        assertEquals(1, server.getRequestCount());
        ImageView view = new ImageView(app);
        loader.display(url, view);
        // Checked with no looper idle, so display sets the drawable from the memory cache at once.
        assertEquals(fromDisk, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void aFailedDisplayShowsTheNoNetworkImageAndCachesNothing() throws Exception {
        ImageView view = new ImageView(app);
        String url = url("/missing");
        ImageLoader.getInstance(app).display(url, view);
        // Right after display returns, the loading placeholder is already in place.
        assertEquals(R.drawable.ic_loading, shadowOf(view.getDrawable()).getCreatedFromResId());
        for (int i = 0; i < 500 && shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.ic_no_network; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(R.drawable.ic_no_network, shadowOf(view.getDrawable()).getCreatedFromResId());
        // Passing 0, 0 as the sizes; a failed download must leave no file under that URL.
        assertNull(ImageLoader.getDiskCache(app).getBitmap(url, 0, 0));
    }
}
