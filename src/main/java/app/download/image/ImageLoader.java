/*
 * Downloads remote images and turns them into local files, decoded bitmaps or bytes written to a
 * stream. loadImage is the path that queued downloads use. It first checks an in-memory
 * url-to-path cache. On a miss it hands the url and a folder under getStorageDir to ImageSaver,
 * then caches the resulting path and reports it through ImageCallback. fetchBitmap and
 * downloadToStream open an HttpURLConnection directly with shared timeouts, buffer size and
 * request headers, and for https urls they install the socket factory from configureSsl and
 * HOSTNAME_VERIFIER. saveBitmap decodes one image and re-encodes it to a PNG file.
 */
package app.download.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import app.util.AppUtils;
import app.util.StringUtils;
import app.wallpaper.util.ImageSaver;

import androidx.collection.LruCache;
import rx.Subscriber;

/**
 * 图片下载与本地化工具。
 *
 * <p>能力边界：</p>
 * <ul>
 *   <li>负责下载图片到图片目录并返回路径。</li>
 *   <li>负责把网络图片解码为 bitmap、保存为文件或写入输出流。</li>
 * </ul>
 *
 * <p>关键行为：</p>
 * <ul>
 *   <li>流式下载时提供进度回调。</li>
 *   <li>依赖 {@link ImageSaver#requestSaveImage} 的保存流程写本地文件。</li>
 * </ul>
 */
public class ImageLoader {

    /**
     * The 8 s connect timeout and 60 s read timeout apply to fetchBitmap and downloadToStream
     * only; saveBitmap keeps the connection defaults.
     */
    public static final int CONNECT_TIMEOUT_MS = 8000;
    public static final int READ_TIMEOUT_MS = 60000;
    /**
     * 8 KB buffers wrap the network input and the output stream, while downloadToStream still
     * reads through them in 1 KB chunks.
     */
    public static final int BUFFER_SIZE = 8 * 1024;

    /**
     * Maps a source url to the local path loadImage produced for it. Each entry counts as size 1
     * by default, so the cache holds at most 100 urls and evicts the least recently used one.
     */
    public static LruCache<String, String> cache = new LruCache<>(100);

    public static LruCache<String, String> getCache() {
        return cache;
    }

    public static String getAppName() {
        return AppUtils.getAppName();
    }

    /**
     * Picks the base folder in this order: the public Pictures folder when external storage is
     * mounted, or the external storage root if that folder is null. When storage is not mounted it
     * uses the app's external files dir named base, falling back to the internal files dir.
     */
    public static String getStorageDir() {
        File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) != null) {

                file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            } else {
                // This branch returns the path directly instead of reaching the toString at the
                // end.
                return Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        } else {
            if (AppUtils.getAppContext().getExternalFilesDir("base") != null) {
                file = AppUtils.getAppContext().getExternalFilesDir("base");
            } else {
                file = AppUtils.getAppContext().getFilesDir();
            }
        }
        return file.toString();
    }

    /**
     * 异步下载单张图片，成功后回调本地文件路径。
     *
     * <p>url 已有缓存且文件存在时，直接在主线程回调缓存路径。</p>
     */
    public static void loadImage(Context context, final String url, ImageCallback callback) {

        // 1. 如果url缓存已经存在，直接回调
        String cachePath;
        // A cache hit counts only if the path is non-empty and the file still exists, so a deleted
        // file leads to a fresh download rather than a stale path.
        if (StringUtils.isNotEmpty(cachePath = cache.get(url)) && new File(cachePath).exists()) {

            if (callback != null) {
                // The hit is posted to the main looper instead of being called inline, so
                // onSuccess runs on the main thread after loadImage has returned.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(cachePath);
                    }
                });
            }
            return;
        }

        // A fixed 50 percent is reported before the save starts and onNext later reports 100, so a
        // download through this path shows only these two steps.
        callback.onProgress("50");

        // Files are saved in a sub-folder named after the app inside the storage dir, for example
        // the Pictures folder plus the app name.
        ImageSaver.requestSaveImage(context, url, getStorageDir() + "/" + getAppName(), 0, 0, null, false).subscribe(new Subscriber<String>() {

            @Override
            public void onError(Throwable throwable) {
                // Any error from the save becomes one fixed message, and the throwable itself is
                // not passed on.
                callback.onFailure("下载图片失败");
            }

            @Override
            public void onNext(String path) {

                // The path is cached before onSuccess, so a url requested again is served from the
                // cache branch above while the file exists.
                callback.onProgress("100");

                // 1. 放到缓存
                ImageLoader.getCache().put(url, path);

                // 2. 成功回调
                callback.onSuccess(path);
            }

            // Completion needs no action because the result is already delivered from onNext.
            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * 解析图片url，生成bitmap
     */
    public static Bitmap fetchBitmap(String url) {
        // Stays null unless decoding succeeds. decodeStream also returns null for data it cannot
        // decode, so a null result does not tell a network error apart from an unreadable image.
        Bitmap bitmap = null;
        HttpURLConnection urlConnection = null;
        BufferedInputStream in = null;
        try {
            final URL myUrl = new URL(url);
            urlConnection = (HttpURLConnection) myUrl.openConnection();
            // Only urls whose text starts with the lowercase prefix https are cast to
            // HttpsURLConnection and given the custom SSL setup.
            if (url.startsWith("https")) {
                HttpsURLConnection httpsConn = (HttpsURLConnection) urlConnection;
                configureSsl(httpsConn);
                httpsConn.setHostnameVerifier(HOSTNAME_VERIFIER);
            }
            urlConnection.setRequestProperty("Accept-Language", "zh_CN");
            urlConnection.setRequestProperty("Content-Type", "image/jpeg");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            urlConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            urlConnection.setReadTimeout(READ_TIMEOUT_MS);
            in = new BufferedInputStream(urlConnection.getInputStream(), BUFFER_SIZE);
            bitmap = BitmapFactory.decodeStream(in);

        } catch (final MalformedURLException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } catch (final Throwable e) {
            // 其他异常不打印，直接返回 null
        } finally {
            // The stream is closed before the connection is disconnected. An IOException on close
            // is only printed, and any bitmap already decoded is still returned.
            try {
                if (in != null) {
                    in.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    /**
     * 把单个 URL 下载并以 PNG 写入目标文件，成功返回 true。
     */
    public static boolean saveBitmap(String bitmapUrl, File file, final SaveCallback callback) {
        // Becomes true only after the PNG has been written and the file stream closed. Any
        // exception leaves it false, including the one raised when an undecodable response gives a
        // null bitmap to compress.
        boolean result = false;
        try {
            URL url = new URL(bitmapUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try (InputStream is = conn.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    // Re-encodes as lossless PNG whatever the source format was, and PNG ignores
                    // the quality value of 100.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                }
                result = true;
            } finally {
                // Disconnect runs even when reading or writing throws, and the exception then
                // reaches the outer catch.
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }


    /**
     * 下载图片并持续写入给定输出流，直到读到流末尾或当前线程被中断。
     *
     * <p>可观测点：</p>
     * <ul>
     *   <li>读循环中用 contentLength 计算百分比，通过 Handler.post 在主线程回调。</li>
     *   <li>发生异常时只记录日志并返回 false。</li>
     * </ul>
     * <p>结束时会关闭输出流。</p>
     *
     * @param url      远端地址
     * @param os       写入目标（可来自 ByteArrayOutputStream 等）
     * @param callback 进度回调（异步到主线程），用于在 UI 中显示下载百分比
     * @return true-读到流末尾并写入完成，false-被中断或下载、写入过程出错
     */
    public static boolean downloadToStream(String url, OutputStream os, final SaveCallback callback) {
        HttpURLConnection urlConnection = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        // The handler is bound to the main looper, so every progress update runs on the UI thread
        // whichever thread calls this method.
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            final URL myUrl = new URL(url);
            urlConnection = (HttpURLConnection) myUrl.openConnection();
            if (url.startsWith("https")) {
                HttpsURLConnection httpsConn = (HttpsURLConnection) urlConnection;
                configureSsl(httpsConn);
                httpsConn.setHostnameVerifier(HOSTNAME_VERIFIER);
            }
            urlConnection.setRequestProperty("Accept-Language", "zh_CN");
            urlConnection.setRequestProperty("Content-Type", "image/jpeg");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            urlConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            urlConnection.setReadTimeout(READ_TIMEOUT_MS);

            in = new BufferedInputStream(urlConnection.getInputStream(), BUFFER_SIZE);
            // Each read returns at most 1024 bytes. When every read fills the chunk, a 4000-byte
            // image takes 4 reads and posts 25, 51, 76 and 100.
            byte[] byt = new byte[1024];
            int len = 0;
            out = new BufferedOutputStream(os, BUFFER_SIZE);
            int progress = 0;
            // getContentLength gives -1 when the server sends no length, and then no progress is
            // posted at all.
            int contentLength = urlConnection.getContentLength();
            while ((len = in.read(byt)) != -1) {

                // Interruption is checked after a chunk is read but before it is written, so that
                // chunk is dropped. The finally block still flushes and closes the output.
                if (Thread.currentThread().isInterrupted()) {
                    urlConnection.disconnect();
                    return false;
                }

                progress += len;
                out.write(byt, 0, len);
                if (progress > 0 && contentLength > 0) {

                    // Uses float division and then truncation, so 1500 of 4000 bytes is 37.5 and
                    // is posted as 37.
                    final int progressV = (int) ((((float) progress / (float) contentLength) * 100f));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress("" + progressV);
                        }
                    });
                }

            }
            // The finally block still runs after this return and flushes and closes out, which
            // also closes the caller's stream. An IOException there is only printed, and true is
            // still returned.
            return true;
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after a caught MalformedURLException or IOException, and the caller gets
        // nothing beyond false.
        return false;
    }

    /**
     * Receives percent strings, which downloadToStream posts on the main thread.
     */
    public interface SaveCallback {

        void onProgress(String progress);
    }

    /**
     * Per-image contract of loadImage: onProgress may fire before the request ends, and the
     * request ends in onSuccess with a local path or onFailure with a message.
     */
    public interface ImageCallback {

        void onProgress(String percent);

        void onSuccess(String path);

        void onFailure(String errMsg);

    }

    public static final TrustManager[] TRUST_ALL_CERTS = new TrustManager[]{
            new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }
    };

    /**
     * Delegates to the platform default verifier, so hostname checks behave as they would without
     * it.
     */
    public static final HostnameVerifier HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * 为连接设置新的 SSLSocketFactory（使用系统默认证书校验），返回原来的 factory。
     */
    public static SSLSocketFactory configureSsl(HttpsURLConnection connection) {
        // Passing null key and trust managers makes the context use the platform defaults. If
        // getInstance or init throws, the error is printed and the connection keeps its previous
        // factory.
        SSLSocketFactory oldFactory = connection.getSSLSocketFactory();
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the factory that was in place before the change; fetchBitmap and
        // downloadToStream discard this return value.
        return oldFactory;
    }
}
