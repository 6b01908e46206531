/*
 * Checks two response-body wrappers that turn bytes read into percent progress.
 * ProgressResponseBody reports to a listener found by URL in LoadListenerRegistry and calls it on
 * the reading thread. HandlerResponseBody reports to ProgressRegistry.LISTENERS and posts its
 * calls to the main looper, so nothing arrives until that looper is idled.
 */
package app.progress.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.base.loader.LoadListenerRegistry;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class ProgressBodiesTest {

    /**
     * 20000 zero bytes, more than one 8 KB read; a first read of 8192 bytes gives 8192 * 100 /
     * 20000 = 40 by integer division.
     */
    static final byte[] DATA = new byte[20000];

    /** A listener that records "p" and each percent, and "done " and the url. */
    public static LoadListenerRegistry.Listener recorder(final List<String> events) {
        return new LoadListenerRegistry.Listener() {
            @Override
            public void onProgress(int progress) {
                events.add("p" + progress);
            }

            @Override
            public void onComplete(String url) {
                events.add("done " + url);
            }
        };
    }

    @Test
    public void progressBodyTellsTheUrlsListenerWhenDone() throws Exception {
        final List<String> events = new ArrayList<>();
        // The key "u1" matches the URL handed to the body, which is how the body finds its
        // listener.
        LoadListenerRegistry.register("u1", recorder(events));
        ResponseBody body = new ProgressResponseBody("u1", ResponseBody.create(MediaType.get("image/png"), DATA));
        // Reading the whole body must give back exactly the wrapped bytes.
        assertArrayEquals(DATA, body.bytes());
        // The first 8 KB read reports 40%; reads closer than 500 ms after it report nothing more.
        assertEquals("[p40, done u1]", events.toString());
    }

    @Test
    public void handlerBodyPostsPercentsAndOneCompletion() throws Exception {
        final List<String> events = new ArrayList<>();
        // This wrapper looks in a separate registry with its own callback type, whose completion
        // carries no URL.
        ProgressRegistry.LISTENERS.put("u2", new ProgressRegistry.ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                events.add("p" + progress);
            }

            @Override
            public void onComplete() {
                events.add("done");
            }
        });
        ResponseBody body = new HandlerResponseBody("u2", ResponseBody.create(MediaType.get("image/png"), DATA));
        assertArrayEquals(DATA, body.bytes());
        // Nothing yet, because the calls wait on the main looper.
        assertEquals(0, events.size());
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last two events are checked, since how many percent steps come before them
        // depends on how the reads are split.
        assertEquals("p100", events.get(events.size() - 2));
        assertEquals("done", events.get(events.size() - 1));
    }
}
