/*
 * Opens image URLs with a single shared OkHttp client. open sends the params as headers and turns
 * a non-2xx status into an IOException. fetchToStream copies the body to a stream, with progress
 * reports. fetchBitmap decodes the body straight into a Bitmap. Both calls block, so they belong
 * on a worker thread.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network side of the loader. The params set through ImageLoader.setCacheParams go out as request
 * headers; a non-2xx answer counts as a failure.
 */
public class ImageFetcher {

    /**
     * Shared by every load, so all requests reuse one connection pool.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    static Response open(String url, HashMap<String, String> params) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // header replaces any earlier value of the same name, so each param key yields a
                // single header.
                builder.header(param.getKey(), param.getValue());
            }
        }
        Response response = CLIENT.newCall(builder.build()).execute();
        if (!response.isSuccessful()) {
            // Closing before throwing releases the connection, since the caller never receives
            // this response.
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        return response;
    }

    /**
     * Copies the body into out and closes out; progress and failure go to callback, if any, on
     * the calling thread.
     */
    public static boolean fetchToStream(String url, OutputStream out, HashMap<String, String> params, ImageLoader.LoadCallback callback) {
        // try-with-resources closes the input stream, the response and out in reverse order, even
        // when reading fails.
        try (OutputStream os = out; Response response = open(url, params); InputStream in = response.body().byteStream()) {
            // contentLength is -1 when the server sends no length. total is then -1, and a reader
            // sees current grow past it, for example 8192 against -1 after the first buffer.
            int total = (int) response.body().contentLength();
            int current = 0;
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                current += len;
                if (callback != null) callback.onProgress(total, current);
            }
            return true;
        } catch (IOException e) {
            // Failures of open, including non-2xx statuses, and of reading or writing all end
            // here, after out has been closed.
            if (callback != null) callback.onError(-1, e);
            return false;
        }
    }

    public static Bitmap fetchBitmap(String url, HashMap<String, String> params) {
        try (Response response = open(url, params)) {
            // decodeStream gives null for data that is not an image, so callers see null both for
            // network errors and for undecodable bodies.
            return BitmapFactory.decodeStream(response.body().byteStream());
        } catch (IOException e) {
            return null;
        }
    }
}
