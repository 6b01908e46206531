package app.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.diskcache.DiskCache;
import app.progress.download.ProgressResponseBody;

/**
 * Sends the Referer stored for a request's host (the same per-host value the web container sends),
 * so images from hosts that check it load, and hands the body on in a ProgressResponseBody, which
 * reports its reading to the listener registered for the url.
 */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Looked up by host alone, so one referer covers every path on that host. With nothing
        // stored, the request goes out unchanged.
        String referer = DiskCache.getString(request.url().host(), null);
        if (referer != null) {
            request = request.newBuilder().header("Referer", referer).build();
        }
        Response response = chain.proceed(request);
        // Keyed by the url as sent, including the query.
        return response.newBuilder().body(new ProgressResponseBody(request.url().toString(), response.body())).build();
    }
}
