/*
 * Wraps an OkHttp response body so each chunk read from it reports cumulative download progress
 * for a task to a ProgressListener. Length and type come straight from the wrapped body. source()
 * builds a buffered source over a byte-counting forwarding source once, and later calls return
 * that same instance, so the count is never reset.
 */
package app.download.queue;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 监听资源下载进度
 */
public class ListenerResponseBody extends ResponseBody {

    public final ResponseBody responseBody;
    public final ProgressListener progressListener;
    public DownloadTask task;
    public BufferedSource bufferedSource;

    public ListenerResponseBody(ResponseBody responseBody, DownloadTask task, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;

        this.task = task;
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
            // Lazily created so repeated calls share one counting source and one running byte
            // total.
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {

        return new ForwardingSource(source) {
            public long bytesRead = 0l;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
               this.bytesRead += bytesRead != -1 ? bytesRead : 0;
                if (bytesRead != -1 && progressListener!=null) {
                    long  contentLength = responseBody.contentLength();
                    // Fraction is bytes so far over the total, e.g. 250 of 1000 gives 0.25; an
                    // unknown length (-1) or zero reports 0.0.
                    progressListener.onProgress(task, contentLength > 0 ? this.bytesRead * 1.0f / contentLength : 0.0f, contentLength);
                }
                return bytesRead;
            }
        };
    }
}
