/*
 * Wraps an OkHttp response body and reports download progress to the DownloadListener found in
 * LoadListenerRegistry for its URL. Callbacks run synchronously on the thread reading the body.
 * Completion is reported once, when the running byte count reaches the content length, and the
 * listener is then dropped. Before that, whole-percent progress is throttled to at most one call
 * per 500 ms.
 */
package app.progress.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import app.base.loader.LoadListenerRegistry;
import app.util.Logger;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 自定义ResponseBody，按url取得监听器以回调进度
 */
public class ProgressResponseBody extends ResponseBody {

    public static final String TAG = "ProgressResponseBody";

    public ResponseBody responseBody;
    public DownloadListener listener;
    public String url;
    public BufferedSource bufferedSource;

    public ProgressResponseBody(String url, ResponseBody responseBody) {
        this.responseBody = responseBody;
        this.url = url;
        // Looked up once; a null result turns the body into a plain pass-through.
        this.listener = LoadListenerRegistry.get(url);
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            // Created once so the running count spans every read of the body.
            bufferedSource = Okio.buffer(new ProgressForwardingSource(responseBody.source()));
        }
        return bufferedSource;
    }
    public class ProgressForwardingSource extends ForwardingSource {
        public static final long UPDATE_INTERVAL_MS = 500L; // 每 500 毫秒最多更新一次

        public long bytesRead = 0l;
        public int lastPercent = 0; // 上次回调的网络进度值
        public long lastUpdateTime = 0; // 上次回调的时间戳

        public ProgressForwardingSource(Source delegate) {
            super(delegate);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long bytesReadOnce = super.read(sink, byteCount);

            long totalBytes = responseBody.contentLength(); // 获取网络请求内容的总长度

            if (bytesReadOnce == -1l) { // bytesReadOnce == -1 意味着网络内容已经读到了尽头
                // End of stream sets the count to the full length, so a -1 read still meets the
                // completion check.
                bytesRead = totalBytes;
            } else {
                this.bytesRead += bytesReadOnce;
            }

            if (listener == null) {
                return bytesReadOnce;
            }

            if (this.bytesRead == totalBytes) { // 已读长度等于总长度，意味着网络内容已经读到了尽头
                listener.onComplete(url);
                // Cleared so later reads, including the -1 read after the last data, return early
                // instead of completing again.
                listener = null;
                Logger.debug(TAG, "glide download url : " + url + " , onComplete");
                return bytesReadOnce;
            }

            // Multiplies before dividing, e.g. 300 of 1200 bytes gives 25, as a whole-number
            // percent.
            int netProgress = (int) ((bytesRead * 100) / totalBytes);
            long now = System.currentTimeMillis();
            // 对更新频率进行控制
            if (lastPercent != netProgress && (now - lastUpdateTime) > UPDATE_INTERVAL_MS) {
                // A changed percent and over 500 ms since the last report are both needed, so a
                // fast download can skip percent values.
                lastPercent = netProgress;
                lastUpdateTime = System.currentTimeMillis();
                listener.onProgress(netProgress);
                Logger.debug(TAG, "glide download url : " + url + " , progress is " + netProgress);
            }
            return bytesReadOnce;
        }
    }
}
