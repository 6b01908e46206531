/*
 * Checks the image-saving paths against the local test server from LoopbackFiles: saving a URL
 * into a shared-storage folder, a base64 image and a bitmap, plus the PictureSaver and
 * GifDownloader variants. Saves that need storage call grantStorage first, and the tests without
 * it expect an error string or a toast and no download. Results come back as streams read with
 * first or as callbacks waited on with await, and a failed save is a string starting with "error:
 * ". Saved files are compared byte for byte with the served PNG.
 */
package app.wallpaper.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import app.content.GifDownloader;
import app.content.PictureSaver;
import app.diskcache.DiskCache;
import app.image.KeptMediaStore;
import app.image.LoopbackFiles;
import app.progress.download.DiskCacheUtils;
import u2c6.u2ca.u2bb.u2c9.callback.Callback;

@RunWith(RobolectricTestRunner.class)
public class ImageSavingTest extends LoopbackFiles {

    static byte[] read(String path) throws Exception {
        // Reads a whole saved file so its bytes can be compared with what the server sent.
        return Files.readAllBytes(new File(path).toPath());
    }

    /** A folder in shared storage, where the media store keeps what is saved under its own path. */
    static String pictures(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name).getPath();
    }

    @Test
    public void savesAUrlIntoTheGivenFolder() throws Exception {
        grantStorage();
        // Maps the server's host name to a referer URL in the disk cache; the download request is
        // then expected to carry it.
        DiskCache.putString(server.getHostName(), "https://referer.test/");
        String dir = pictures("saved");
        String path = first(ImageSaver.saveImageToDir(app, url("/a.png"), dir));
        // Glide fetched it over the app module's OkHttp client, whose interceptor adds the Referer.
        assertEquals("https://referer.test/", server.takeRequest().getHeader("Referer"));
        // The file lands directly in the requested folder, with an extension matching the image.
        assertEquals(dir, new File(path).getParent());
        assertTrue(path.endsWith(".png"));
        assertArrayEquals(PNG, read(path));
        // Glide's source cache holds the same bytes.
        assertArrayEquals(PNG, Files.readAllBytes(DiskCacheUtils.getCachedFile(app, url("/a.png")).toPath()));
        // After a download the reported cache size is non-empty text.
        assertTrue(DiskCacheUtils.getCacheSizeText(app).length() > 0);
    }

    @Test
    public void aFailedDownloadLeavesNoMediaStoreEntry() throws Exception {
        grantStorage();
        assertTrue(first(ImageSaver.saveImageToDir(app, url("/missing"), pictures("saved"))).startsWith("error: "));
        // The error arrives as a result string, not a stream failure, and the media store holds no
        // entries afterwards.
        assertEquals(0, KeptMediaStore.installed.entries());
    }

    @Test
    public void savingWithoutStoragePermissionFails() throws Exception {
        assertEquals("error: 获取外部存储权限失败，请重启手机试试2",
                first(ImageSaver.saveImageToDir(app, url("/a.png"), app.getCacheDir().getPath())));
        // Nothing is cached for the URL either.
        assertNull(DiskCacheUtils.getCachedFile(app, url("/a.png")));
    }

    @Test
    public void savesABase64ImageToTheDownloadFolder() throws Exception {
        // The base64 save needs no grantStorage call and writes under getDownloadDir.
        String path = first(ImageSaver.saveBase64Image(Base64.encodeToString(PNG, Base64.DEFAULT)));
        assertEquals(ImageSaver.getDownloadDir(), new File(path).getParent());
        assertArrayEquals(PNG, read(path));
    }

    @Test
    public void savesABitmapAsPng() throws Exception {
        grantStorage();
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The callback may run on another thread, so the result is held in an AtomicReference and
        // read with await.
        final AtomicReference<String> result = new AtomicReference<>();
        String dir = pictures("bitmaps");
        ImageSaver.saveBitmapWithCallback(app, bitmap, dir, "red", new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                result.set(data);
            }

            @Override
            public void onError(String message) {
                result.set("error: " + message);
            }
        });
        assertEquals(dir + "/red.png", await(result));
        // Decoding at the same 4 by 3 target keeps the full 3 px height.
        assertEquals(3, ImageSaver.decodeScaledBitmap(result.get(), 4, 3).getHeight());
        // the plain-file save puts it into the folder too, under a generated name when none is given
        assertEquals(dir + "/blue.png", ImageSaver.saveBitmapToFile(bitmap, dir, "blue"));
        String unnamed = ImageSaver.saveBitmapToFile(bitmap, dir, null);
        assertEquals(dir, new File(unnamed).getParent());
        // A null name is replaced by a generated one, not the text null.
        assertFalse(unnamed.endsWith("null.png"));
    }

    @Test
    public void pictureSaverWritesTheDecodedBytesThroughTheMediaStore() throws Exception {
        grantStorage();
        String path = first(PictureSaver.savePicture(app, Base64.encodeToString(PNG, Base64.DEFAULT)));
        assertEquals(PictureSaver.getDownloadDirectory(app), new File(path).getParent());
        assertArrayEquals(PNG, read(path));
    }

    @Test
    public void pictureSaverWithoutPermissionGivesTheErrorText() throws Exception {
        // Without the grant, the fixed SAVE_ERROR_TEXT comes back after the error prefix, whatever
        // the payload.
        assertEquals("error: " + PictureSaver.SAVE_ERROR_TEXT, first(PictureSaver.savePicture(app, "AAAA")));
    }

    @Test
    public void gifDownloaderCopiesTheGif() throws Exception {
        grantStorage();
        String dir = pictures("gifs");
        String path = first(GifDownloader.fetchGif(app, url("/a.gif"), dir));
        // The name is generated inside the folder and ends with GIF_SUFFIX, and the bytes are
        // copied unchanged.
        assertTrue(path.startsWith(dir + "/") && path.endsWith(GifDownloader.GIF_SUFFIX));
        assertArrayEquals(PNG, read(path));
    }

    @Test
    public void gifDownloaderWithoutPermissionTellsTheUser() throws Exception {
        GifDownloader.fetchGif(app, url("/a.gif"), app.getCacheDir().getPath()).subscribe(path -> { }, error -> { });
        // The toast may come from another thread, so the loop idles the main looper every 10 ms,
        // for up to about 2 seconds, until it appears.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals("未获取到存储权限，无法进行该操作", ShadowToast.getTextOfLatestToast());
        // The permission check comes before any request reaches the server.
        assertEquals(0, server.getRequestCount());
    }
}
