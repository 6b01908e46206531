/*
 * Uploads a file through ImageUploadUtil to the ServerTestBase server and downloads it again from
 * the returned URL, and checks that a path naming no file yields a failure message instead.
 */
package com.syravia.common.base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.callback.RetrofitClient;
import localserver.ServerTestBase;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class ImageUploadUtilTest extends ServerTestBase {

    @Test
    public void uploadedImageIsServedAtItsUrl() throws Exception {
        // Arbitrary bytes; the check is only that exactly these come back.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2};
        File png = folder.newFile("shot.png");
        Files.write(png.toPath(), bytes);
        Result<ImageUploadUtil.ImageUrl> url = new Result<>();
        ImageUploadUtil.uploadImage(png.getPath(), url);
        // await() waits until the upload's callback has filled the Result; data.url is the address
        // reported for the stored file, fetched here with the app's own OkHttp client.
        Request get = new Request.Builder().url(url.await().data.url).build();
        assertArrayEquals(bytes, RetrofitClient.getClient().newCall(get).execute().body().bytes());
    }

    @Test
    public void missingFileFails() {
        Result<ImageUploadUtil.ImageUrl> url = new Result<>();
        ImageUploadUtil.uploadImage(folder.getRoot() + "/none.png", url);
        assertEquals("image not find", url.await().message);
    }
}
