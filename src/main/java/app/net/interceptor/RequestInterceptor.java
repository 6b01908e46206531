package app.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.diskcache.DiskCache;

/**
 * Sends the Referer stored for a request's host (the same per-host value the web container sends),
 * so images from hosts that check it load.
 */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String referer = DiskCache.getString(request.url().host(), null);
        if (referer != null) {
            request = request.newBuilder().header("Referer", referer).build();
        }
        return chain.proceed(request);
    }
}
