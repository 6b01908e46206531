package app.callback;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Rewrites cache headers so offline requests are served only from the cache and responses are kept
 * one hour online, four weeks offline.
 */
public class CacheInterceptor implements Interceptor {
  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    // Offline requests are forced to the cache; with no cached copy OkHttp answers with a 504
    // instead of touching the network.
    if (NetworkUtils.isOffline()) {//无网时强制使用缓存
      request = request.newBuilder()
          .cacheControl(CacheControl.FORCE_CACHE)
          .build();
    }
    Response response = chain.proceed(request);
    // Connectivity is read again after the call, so the cached network type decides which header
    // the stored response gets.
    if (NetworkUtils.isConnected()) {
      //有网络时 设置缓存超时时间1小时
      int maxAge = 60 * 60 * 1;
      response = response.newBuilder()
          .header("Cache-Control", "public, max-age=" + maxAge)
          .removeHeader("Pragma")
          .build();
    } else {
      //无网络时，设置超时为4周
      int maxStale = 60 * 60 * 24 * 28;
      response = response.newBuilder()
          .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
          .removeHeader("Pragma")
          .build();
    }
    return response;
  }
}
