/*
 * Before each test it sets the app context and disk cache, starts LocalServer over a temporary
 * folder, points ServerConfig at its URL and initialises NetRequestUtil with the server's default
 * key. After each test it stops the server. Subclasses write server files with put and wait for
 * asynchronous work with await or Result.
 */
package localserver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.cloud.callback.NetRequestUtil;
import app.cloud.callback.SimpleCallback;
import app.diskcache.DiskCache;
import app.settings.ServerConfig;
import app.util.AppUtils;

/** Runs the local server stand-in on loopback with its own data folder and points the app at it. */
public abstract class ServerTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected LocalServer server;
    protected Application app;

    @Before
    public void startServer() throws IOException {
        app = RuntimeEnvironment.getApplication();
        AppUtils.setAppContext(app);
        DiskCache.init(app);
        // The address used everywhere comes from server.url(), so no port is written anywhere
        // else.
        server = new LocalServer(0, folder.getRoot()).start();
        ServerConfig.useLocalServer(server.url());
        NetRequestUtil.init(LocalServer.DEFAULT_KEY, false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Writes a file of the server's data folder. */
    protected void put(String name, String text) throws IOException {
        File file = new File(folder.getRoot(), name);
        // Creates parent folders so that nested names such as notice/home.json can be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // Idling runs callbacks posted to the main looper, and the short sleep gives background
        // threads time; the last check passes a condition met in the final round.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Records a callback's outcome. */
    public static class Result<T> implements SimpleCallback<T> {
        /**
         * volatile because the callback may set it on another thread while await polls it; the
         * other fields are read only after done is seen.
         */
        public volatile boolean done;
        public T data;
        public int code;
        public String message;

        @Override
        public void onSuccess(T t) {
            data = t;
            done = true;
        }

        @Override
        public void onFailure(int code, String errorMsg) {
            this.code = code;
            message = errorMsg;
            done = true;
        }

        /**
         * Returns this so a call can read the data straight away, as in again.await().data.
         */
        public Result<T> await() {
            ServerTestBase.await(() -> done);
            return this;
        }
    }
}
