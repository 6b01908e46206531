package app.download.queue;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Wraps each response body in a ListenerResponseBody, so reading it reports the task's progress.
 */
public class ProgressInterceptor implements Interceptor {
    public final DownloadTask task;
    public final ProgressListener listener;

    public ProgressInterceptor(DownloadTask task, ProgressListener listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request goes out unchanged; only the response is wrapped.
        Response response = chain.proceed(chain.request());
        // Status and headers are kept and only the body is swapped, so progress is reported as the
        // caller reads, not here.
        return response.newBuilder().body(new ListenerResponseBody(response.body(), task, listener)).build();
    }
}
