/*
 * Tests DiskCache's preference and JSON storage, initialised with the test application before each
 * test. Synchronous puts and gets cover booleans, ints, strings, single objects and lists. The
 * async calls write or read JSON files on a background thread and deliver a Callback through the
 * main looper, which await drives by idling it. Passing an existing plain file as the folder path
 * makes the async write report an error.
 */
package app.diskcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import u2c6.u2ca.u2bb.u2c9.callback.Callback;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {

    /**
     * The public no-argument constructor and public fields let the JSON mapper rebuild the item.
     */
    public static class Item {
        public String name;
        public int size;

        public Item() {
        }

        Item(String name, int size) {
            this.name = name;
            this.size = size;
        }
    }

    /** Idles the main looper until a background write or read has posted its answer. */
    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Polls at most 500 times with a 10 ms sleep, about five seconds in all, then returns
        // whatever is set, which may be null.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            Thread.sleep(10);
            // Robolectric's main looper runs posted tasks only when idled, so without this the
            // callback would never be delivered.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    /**
     * On success the data itself is stored, and on failure "error: " plus the message, so one
     * reference shows either outcome.
     */
    static <T> Callback<T> into(final AtomicReference<Object> ref) {
        return new Callback<T>() {
            @Override
            public void onSuccess(T data) {
                ref.set(data);
            }

            @Override
            public void onError(String message) {
                ref.set("error: " + message);
            }
        };
    }

    @Before
    public void setUp() {
        DiskCache.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void keepsPrefsAndJsonObjects() {
        DiskCache.putBoolean("flag", true);
        DiskCache.putInt("count", 3);
        DiskCache.putString("name", "x");
        DiskCache.putObject("item", new Item("a", 1));
        DiskCache.putObject("items", Arrays.asList(new Item("b", 2), new Item("c", 3)));

        assertTrue(DiskCache.getBoolean("flag"));
        // getFlag on the key stored with the int 3 returns true.
        assertTrue(DiskCache.getFlag("count"));
        assertEquals("x", DiskCache.getString("name", null));
        assertEquals("a", DiskCache.getObject("item", Item.class).name);
        List<Item> items = DiskCache.getList("items", Item.class);
        assertEquals(3, items.get(1).size);
        // An absent key gives null, not an exception.
        assertNull(DiskCache.getObject("missing", Item.class));
    }

    @Test
    public void writesJsonFilesInTheBackgroundAndReadsThemBack() throws Exception {
        AtomicReference<Object> written = new AtomicReference<>();
        DiskCache.putFileAsync("list", Arrays.asList(new Item("d", 4)), into(written));
        assertTrue(await(written) instanceof List);
        assertEquals("d", DiskCache.getFileList("list", Item.class).get(0).name);
        // The file is named by the md5 of the key and sits in the files directory.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), DiskCache.md5("list")).isFile());

        AtomicReference<Object> read = new AtomicReference<>();
        DiskCache.getListAsync("list", Item.class, into(read));
        assertEquals(4, ((List<Item>) await(read)).get(0).size);
    }

    @Test
    public void reportsAnErrorWhenTheFileCannotBeWritten() throws Exception {
        // An ordinary file named blocker is passed as the folder, so the write beneath it cannot
        // succeed.
        File blocker = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blocker");
        blocker.createNewFile();
        AtomicReference<Object> result = new AtomicReference<>();
        DiskCache.putFileAsyncAt("k", "v", blocker.getPath(), into(result));
        // The whole message is checked, including its fixed error text.
        assertEquals("error: 异常", await(result));
    }
}
