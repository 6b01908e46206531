/*
 * Exercises DownloadManager, ImageLoader and DownloadQueue against the loopback server and media
 * store from LoopbackFiles. The download helper builds a DownloadTask, submits it with a callback
 * that records progress and stores "complete" or the error text, and awaits that text. Tests cover
 * a full write with progress from 0 to 1, failures on an empty body and on a 404 page, and
 * serializing a task that holds a context. They also cover the Wi-Fi-only rule, ImageLoader's
 * single request for a cached image, and the queue's counts and error case.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.callback.NetworkUtils;
import app.callback.NetworkUtils.NetworkType;
import app.download.image.DownloadQueue;
import app.download.image.ImageLoader;
import app.download.queue.DownloadCallback;
import app.download.queue.DownloadManager;
import app.download.queue.DownloadTask;
import app.image.KeptMediaStore;
import app.image.LoopbackFiles;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends LoopbackFiles {

    @After
    public void forgetNetwork() {
        // The network type set by setNetworkType is static state, so clearing it after each test
        // keeps a forced WIFI or MOBILE from reaching the next test.
        NetworkUtils.setNetworkType(null);
    }

    /** Downloads url to a file and returns "complete" or the error, with the progress seen. */
    String download(String url, File file, boolean wifiOnly, List<Float> progress) throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        // Every task built here carries the application context, which
        // aTaskWithItsContextCanBeSerialized shows still serializes.
        DownloadTask task = new DownloadTask.Builder().setUrl(url).setPath(file.getPath())
                .setWifiOnly(wifiOnly).setContext(app).build();
        new DownloadManager().submitWithCallback(task, new DownloadCallback() {
            @Override
            public void onProgress(DownloadTask t, float p, long total) {
                progress.add(p);
            }

            @Override
            public void onError(DownloadTask t, String errMsg) {
                result.set(errMsg);
            }

            @Override
            public void onComplete(DownloadTask t) {
                result.set("complete");
            }
        });
        return await(result);
    }

    @Test
    public void downloadManagerWritesTheFileAndReportsProgress() throws Exception {
        List<Float> progress = new ArrayList<>();
        File file = new File(app.getCacheDir(), "dl/picture");
        assertEquals("complete", download(url("/a.png"), file, false, progress));
        assertArrayEquals(PNG, Files.readAllBytes(file.toPath()));
        // The first progress report is 0 and the last is 1, so progress is a fraction rather than
        // a percentage.
        assertEquals(0f, progress.get(0), 0);
        assertEquals(1f, progress.get(progress.size() - 1), 0);
    }

    @Test
    public void downloadManagerFailsOnAnEmptyBodyOrAnErrorPage() throws Exception {
        // An empty response body fails with this text instead of completing.
        assertEquals("inputStream available is 0",
                download(url("/empty"), new File(app.getCacheDir(), "empty"), false, new ArrayList<Float>()));
        // one that the media store takes leaves no empty entry there
        assertEquals("inputStream available is 0",
                download(url("/empty"), new File(app.getCacheDir(), "empty.png"), false, new ArrayList<Float>()));
        // After the failed .png download the media store holds no entries.
        assertEquals(0, KeptMediaStore.installed.entries());
        File page = new File(app.getCacheDir(), "missing");
        assertEquals("HTTP 404", download(url("/missing"), page, false, new ArrayList<Float>()));
        // A 404 response fails with "HTTP 404" and leaves no file at the target path.
        assertFalse(page.exists());
    }

    @Test
    public void aTaskWithItsContextCanBeSerialized() throws Exception {
        DownloadTask task = new DownloadTask.Builder().setUrl(url("/a.png")).setPath("/x").setContext(app).build();
        // Passes if writeObject does not throw; the written bytes are not checked.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(task);
    }

    @Test
    public void wifiOnlyTasksRunOnWifiAndFailOnMobile() throws Exception {
        // A Wi-Fi-only task completes while the forced type is WIFI and fails with "current
        // network is not wifi" once it is MOBILE.
        NetworkUtils.setNetworkType(NetworkType.WIFI);
        assertEquals("complete", download(url("/a.png"), new File(app.getCacheDir(), "w"), true, new ArrayList<Float>()));
        NetworkUtils.setNetworkType(NetworkType.MOBILE);
        assertEquals("current network is not wifi",
                download(url("/b.png"), new File(app.getCacheDir(), "m"), true, new ArrayList<Float>()));
    }

    @Test
    public void loadImageSavesOnceThenAnswersFromItsCache() throws Exception {
        grantStorage();
        final List<String> progress = new ArrayList<>();
        final AtomicReference<String> path = new AtomicReference<>();
        ImageLoader.ImageCallback callback = new ImageLoader.ImageCallback() {
            @Override
            public void onProgress(String percent) {
                progress.add(percent);
            }

            @Override
            public void onSuccess(String p) {
                path.set(p);
            }

            @Override
            public void onFailure(String errMsg) {
                path.set(errMsg);
            }
        };
        ImageLoader.loadImage(app, url("/c.png"), callback);
        File saved = new File(await(path));
        assertArrayEquals(PNG, Files.readAllBytes(saved.toPath()));
        // The saved file sits in a folder named by getAppName under getStorageDir.
        assertEquals(ImageLoader.getStorageDir() + "/" + ImageLoader.getAppName(), saved.getParent());
        // Cleared so the second await waits for the second load's answer instead of returning the
        // first path.
        path.set(null);
        ImageLoader.loadImage(app, url("/c.png"), callback);
        assertEquals(saved.getPath(), await(path));
        // The second load answers with the same path, and the server still counts only one
        // request.
        assertEquals(1, server.getRequestCount());
        // Progress arrives as percentage strings, 50 then 100, and only from the first load.
        assertEquals("[50, 100]", progress.toString());
    }

    @Test
    public void queueSkipsAFailedUrlAndReportsTheRest() throws Exception {
        grantStorage();
        final AtomicReference<String> done = new AtomicReference<>();
        final List<String> paths = new ArrayList<>();
        // The middle URL gives 404, and the queue carries on with the third.
        DownloadQueue.getInstance().start(app, new String[]{url("/1.png"), url("/missing"), url("/2.png")},
                new DownloadQueue.Listener() {
                    @Override
                    public void onItemProgress(int index, int total, String percent) {
                    }

                    @Override
                    public void onComplete(int success, int failed, int total, List<String> p) {
                        paths.addAll(p);
                        done.set(success + "/" + failed + "/" + total);
                    }

                    @Override
                    public void onError(String message) {
                        done.set(message);
                    }
                });
        // Two saved, one failed, three in total, and paths holds only the two saved files.
        assertEquals("2/1/3", await(done));
        assertEquals(2, paths.size());
        assertTrue(new File(paths.get(1)).exists());
    }

    @Test
    public void queueReportsAnErrorWhenItsLastUrlFails() throws Exception {
        grantStorage();
        final AtomicReference<String> done = new AtomicReference<>();
        // Here the failing URL comes last, and the listener's answer is onError's fixed message
        // rather than "complete", even though the first item was saved.
        DownloadQueue.getInstance().start(app, new String[]{url("/1.png"), url("/missing")}, new DownloadQueue.Listener() {
            @Override
            public void onItemProgress(int index, int total, String percent) {
            }

            @Override
            public void onComplete(int success, int failed, int total, List<String> p) {
                done.set("complete");
            }

            @Override
            public void onError(String message) {
                done.set(message);
            }
        });
        assertEquals("下载失败，请检查网络后重试", await(done));
    }
}
