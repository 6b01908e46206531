/*
 * Checks the app's image loading helpers against a loopback server: plain loads into an ImageView,
 * loads with a progress listener, bitmap loads that fail, and a subsampling view that shows a
 * thumbnail while its full image fails. Each test starts a load that finishes on other threads,
 * then polls while idling the main looper so callbacks posted there can run before the asserts.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.base.loader.LoadListenerRegistry;
import app.cloud.callback.SimpleCallback;
import app.progress.download.ProgressBodiesTest;
import app.ui.widget.subsampling.GlideSubsamplingScaleImageView;
import localserver.ServerTestBase;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest extends LoopbackFiles {

    @Test
    public void loadsAUrlIntoAnImageView() throws Exception {
        ImageView view = new ImageView(app);
        // Gives the view a 10x10 size before the load starts, so it has a measurable size to load
        // for.
        view.layout(0, 0, 10, 10);
        ImageLoader.loadImage(app, url("/a.png"), view);
        // Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each time so a
        // drawable set from there can land; it stops as soon as one appears.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
        // One request means the URL was fetched exactly once.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void aLoadWithCallbackReportsCompletionOfItsUrlAndNotOfA404() throws Exception {
        final List<String> events = new CopyOnWriteArrayList<>();
        LoadListenerRegistry.Listener listener = ProgressBodiesTest.recorder(events);
        ImageView missing = new ImageView(app);
        missing.layout(0, 0, 10, 10);
        // The 404 load goes first and shares the listener, so a report from the failed load would
        // show up in the same list.
        ImageLoader.loadImageWithCallback(app, url("/missing"), missing, listener);
        // Waits until the server has seen the 404 request, so that load is already under way
        // before the good one starts.
        ServerTestBase.await(() -> server.getRequestCount() > 0);
        ImageView view = new ImageView(app);
        view.layout(0, 0, 10, 10);
        ImageLoader.loadImageWithCallback(app, url("/b.png"), view, listener);
        ServerTestBase.await(() -> view.getDrawable() != null);
        // The list holds only the completion of /b.png: no progress entries and nothing for the
        // 404.
        assertEquals("[done " + url("/b.png") + "]", events.toString());
    }

    @Test
    public void aFailedBitmapLoadReportsCode400() throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        // "/missing" answers HTTP 404, yet the callback is expected to get code 400 and a fixed
        // message, not the HTTP status.
        ImageLoader.loadBitmap(app, url("/missing"), new SimpleCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap data) {
                result.set("bitmap");
            }

            @Override
            public void onFailure(int code, String message) {
                result.set(code + " " + message);
            }
        });
        assertEquals("400 图片下载失败", await(result));
    }

    @Test
    public void theSubsamplingViewShowsItsThumbnailAndReportsAFailedFullImage() throws Exception {
        GlideSubsamplingScaleImageView view = new GlideSubsamplingScaleImageView(app, null);
        final AtomicReference<String> result = new AtomicReference<>();
        // The thumbnail URL serves a PNG and the full-image URL answers 404.
        view.loadUrlFromNet(url("/thumb.png"), url("/missing"), new GlideSubsamplingScaleImageView.LoadCallback() {
            @Override
            public void onSuccess() {
                result.set("success");
            }

            @Override
            public void onFailure() {
                result.set("failure");
            }
        });
        assertEquals("failure", await(result));
        // Although the full image failed, the view still ends up holding an image, which can only
        // be the thumbnail.
        ServerTestBase.await(view::hasImage);
    }
}
