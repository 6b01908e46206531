/*
 * Wraps an OkHttp response body and reports download percent to the callback registered under its
 * URL in ProgressRegistry. Reads pass through a counting forwarding source. Progress and
 * completion are posted to a main-looper handler, so callbacks run on the UI thread after the read
 * that triggered them returns.
 */
package app.progress.download;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 自定义ResponseBody，按url取得监听器并在主线程回调进度
 */
public class HandlerResponseBody extends ResponseBody {

    public static final String TAG = "ProgressResponseBody";

    public ResponseBody responseBody;
    public ProgressRegistry.ProgressCallback listener;
    public BufferedSource bufferedSource;
    public Handler handler;

    public HandlerResponseBody(String url, ResponseBody responseBody) {
        this.responseBody = responseBody;
        // Looked up once; null when nothing is registered for the URL, which silences every
        // callback.
        this.listener = ProgressRegistry.LISTENERS.get(url);
        this.handler = new Handler(Looper.getMainLooper());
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
            // Built once; later calls reuse it so the byte count carries across reads.
            bufferedSource = Okio.buffer(new HandlerForwardingSource(responseBody.source()));
        }
        return bufferedSource;
    }
    public class HandlerForwardingSource extends ForwardingSource {


        public long bytesRead = 0l;
        public int lastPercent = 0; // 上次回调的网络进度值

        public HandlerForwardingSource(Source delegate) {
            super(delegate);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long bytesReadOnce = super.read(sink, byteCount);

            long totalBytes = responseBody.contentLength(); // 获取网络请求内容的总长度

            if (bytesReadOnce == -1l) { // bytesReadOnce == -1 意味着网络内容已经读到了尽头
                // End of stream forces the count to the full length, so the completion check below
                // still holds on the final -1 read.
                bytesRead = totalBytes;
            } else {
                this.bytesRead += bytesReadOnce;
            }
            // E.g. 512 of 2048 bytes gives 25.
            final int percent = (int) ((bytesRead * 100.0f) / totalBytes);
            //进度回调
            if (listener != null && percent != lastPercent) {
                // Posted only when the whole percent changes, so many small reads within one
                // percent post nothing.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(percent);
                    }
                });
            }
            //完成回调
            if (listener != null && this.bytesRead == totalBytes) {
                // This check can pass on more than one read, such as the last data read and the -1
                // read. The posted task checks and clears listener so onComplete runs once.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        listener.onComplete();
                        listener = null;
                    }
                });
            }
            //赋值
            lastPercent = percent;
            return bytesReadOnce;
        }
    }
}
