/*
 * Uploads a local image as a multipart form to up to three image-host endpoints and reports the
 * first image address returned. uploadImage checks the file and builds one shared body and three
 * requests. On a ThreadManager worker it then tries the requests one after another through
 * executeUpload, which parses each JSON reply into BedImageUrl. The outcome becomes an ImageUrl
 * and reaches the callback on the main thread through mainHandler, so callers never see results on
 * the worker.
 */
package com.syravia.common.base.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import androidx.annotation.WorkerThread;

import com.google.gson.annotations.SerializedName;
import app.util.JsonUtils;
import app.callback.RetrofitClient;
import app.util.FileUtils;
import u2c6.u2ca.u2bb.u2c9.threading.ThreadManager;
import app.cloud.callback.SimpleCallback;

public class ImageUploadUtil {

    /**
     * Public and non-final, so other code can repoint any endpoint; uploadImage reads them each
     * time it builds its requests.
     */
    public static String UPLOAD_URL_JD = "https://api.uomg.com/api/image.jd?file=multipart";
    public static String UPLOAD_URL_360 = "https://api.uomg.com/api/image.360?file=multipart";
    public static String ALI_UPLOAD_URL = "https://api.uomg.com/api/image.ali?file=multipart";

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whatever
     * thread posts it.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    // 可外部使用的 URL 模型
    @Keep
    public static class ImageUrl {
        public String url;

        /**
         * A null input or empty imgurl yields an ImageUrl with a null url rather than null itself,
         * so callers must check url.
         */
        public static ImageUrl toImageUrl(BedImageUrl bedImageUrl) {
            if (bedImageUrl != null && !TextUtils.isEmpty(bedImageUrl.imgurl)) {
                ImageUrl imageUrl = new ImageUrl();
                imageUrl.url = bedImageUrl.imgurl;
                return imageUrl;
            }
            return new ImageUrl();
        }
    }

    // 内部解析用的 JSON 模型
    @Keep
    public static class BedImageUrl {
        @SerializedName("imgurl")
        public String imgurl;
        @SerializedName("code")
        public int code;
    }

    /**
     * A null callback makes this a no-op; otherwise the url arrives on the main thread after the
     * caller has already returned.
     */
    public static void postSuccess(final SimpleCallback<ImageUrl> callback, final ImageUrl url) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(url);
            }
        });
    }

    public static void postFailure(final SimpleCallback callback, final String message) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Every failure carries code -1; only the message ("image not find" or "upload
                // failed") tells the cases apart.
                callback.onFailure(-1, message);
            }
        });
    }

    /**
     * Blocks on the network, so it must stay off the main thread. It returns null for a missing
     * body, for JSON that does not parse, for an empty imgurl or for any thrown error, so the
     * caller treats all of them alike and moves on to the next host.
     */
    @WorkerThread
    public static BedImageUrl executeUploadAndParse(OkHttpClient client, Request request) {
        try {
            Response resp = client.newCall(request).execute();
            if (resp == null || resp.body() == null) {
                return null;
            }
            String json = resp.body().string();
            BedImageUrl url = JsonUtils.fromJson(json, BedImageUrl.class);
            if (url == null || TextUtils.isEmpty(url.imgurl)) {
                return null;
            }
            return url;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void reportSuccess(final SimpleCallback callback, final ImageUrl url) {
        postSuccess(callback, url);
    }

    public static void reportFailure(final SimpleCallback callback, final String message) {
        postFailure(callback, message);
    }

    public static void uploadImage(String filePath, final SimpleCallback<ImageUrl> callback) {
        // A bad path fails through the main-thread callback instead of throwing, before any
        // network work starts.
        if (!FileUtils.isFile(filePath)) {
            postFailure(callback, "image not find");
            return;
        }
        final File file = new File(filePath);
        final OkHttpClient client = RetrofitClient.getClient();
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        // The file goes under the Filedata field and is typed image/png whatever its real format;
        // all three requests share this one body.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("Filedata", file.getName(), fileBody)
                .build();
        final Request jdRequest = new Request.Builder().url(UPLOAD_URL_JD).post(body).build();
        final Request url360Request = new Request.Builder().url(UPLOAD_URL_360).post(body).build();
        final Request aliRequest = new Request.Builder().url(ALI_UPLOAD_URL).post(body).build();

        // Try each image host in turn until one returns an image url
        ThreadManager.submit(new Runnable() {
            @Override
            public void run() {
                // The order is ali, then 360, then jd. A later host is called only when the
                // earlier one gave null, so the first non-empty imgurl wins.
                BedImageUrl bedImageUrl = executeUpload(client, aliRequest);
                if (bedImageUrl == null) {
                    bedImageUrl = executeUpload(client, url360Request);
                }
                if (bedImageUrl == null) {
                    bedImageUrl = executeUpload(client, jdRequest);
                }
                if (bedImageUrl == null) {
                    reportFailure(callback, "upload failed");
                } else {
                    reportSuccess(callback, ImageUrl.toImageUrl(bedImageUrl));
                }
            }
        });
    }

    /**
     * Adds no behaviour over executeUploadAndParse; the worker in uploadImage calls this.
     */
    public static BedImageUrl executeUpload(OkHttpClient client, Request request) {
        return executeUploadAndParse(client, request);
    }
}
