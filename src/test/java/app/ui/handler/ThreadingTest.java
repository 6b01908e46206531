/*
 * Checks two threading helpers. ThreadManager runs tasks passed to both submit and execute on
 * threads named with its THREAD_NAME prefix. WeakHandler delivers messages only while its weak
 * reference to the callback still holds the callback.
 */
package app.ui.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import u2c6.u2ca.u2bb.u2c9.threading.ThreadManager;

@RunWith(RobolectricTestRunner.class)
public class ThreadingTest {

    @Test
    public void threadManagerRunsTasksOnItsNamedPool() throws Exception {
        final AtomicReference<String> name = new AtomicReference<>();
        // The count of two covers one run through submit and one through execute. The 5-second
        // await limits how long the test waits for the pool threads.
        final CountDownLatch done = new CountDownLatch(2);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                name.set(Thread.currentThread().getName());
                done.countDown();
            }
        };
        ThreadManager.submit(task);
        ThreadManager.execute(task);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Each run overwrites the reference, so only the thread name from the task that finished
        // last is checked.
        assertTrue(name.get().startsWith(ThreadManager.THREAD_NAME + "-"));
    }

    @Test
    public void weakHandlerDeliversUntilItsCallbackIsGone() {
        final List<Integer> got = new ArrayList<>();
        MessageCallback callback = new MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                got.add(msg.what);
            }
        };
        WeakHandler handler = new WeakHandler(callback, Looper.getMainLooper());
        handler.sendEmptyMessage(7);
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the reference acts as if the callback had been garbage-collected, so message 8
        // is dropped and only 7 is recorded.
        handler.listenerRef.clear();
        handler.sendEmptyMessage(8);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals(7, (int) got.get(0));
    }
}
