package app.image;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import rx.Observable;
import rx.Subscriber;

/**
 * Serves files on loopback for the image and download tests: any path ending in .png or .gif
 * answers PNG, "/empty" an empty body, anything else a 404 page. Saves go to a KeptMediaStore.
 */
public abstract class LoopbackFiles {

    /** A 1x1 PNG. */
    public static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", Base64.DEFAULT);

    /**
     * JUnit builds a new test instance per test, so each test gets its own server and port.
     */
    public final MockWebServer server = new MockWebServer();
    public Application app;

    @Before
    public void startServer() throws IOException {
        app = RuntimeEnvironment.getApplication();
        KeptMediaStore.install();
        // The dispatcher answers on the server's thread. Paths keep their query string, so
        // "/a.png?x=1" falls through to the 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The suffix checks come first, but "/empty" never matches them, so the order
                // between the branches does not matter.
                if (path.endsWith(".png") || path.endsWith(".gif")) {
                    return new MockResponse().setBody(new Buffer().write(PNG));
                }
                return path.equals("/empty") ? new MockResponse() : new MockResponse().setResponseCode(404).setBody("not found");
            }
        });
        // The server starts only after the dispatcher is set, so the first request is already
        // answered by it.
        server.start();
    }

    @After
    public void stopServer() throws IOException {
        // Glide is torn down before the server stops, so the next test does not start with this
        // test's Glide state.
        Glide.tearDown();
        server.shutdown();
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    public void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Idles the main looper until a worker thread has posted a value. */
    public static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // This waits at most 1000 rounds of 10 ms (about 10 s) and then returns null. The main
        // looper is idled each round so that values posted to it can arrive.
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    /** What the observable emits first as a string, or "error: " and its message. */
    public static String first(Observable<?> observable) throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        observable.subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A null message gives "error: null".
                result.set("error: " + e.getMessage());
            }

            @Override
            public void onNext(Object value) {
                // A null value still becomes the string "null", which ends the wait.
                result.set(String.valueOf(value));
            }
        });
        // If the observable completes without a value, this returns null after the timeout.
        return await(result);
    }
}
