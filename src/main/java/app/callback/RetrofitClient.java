/*
 * Supplies a process-wide OkHttpClient, built on first use without any proxy and with the
 * interceptors registered up to that point, plus a separate client that also logs full bodies.
 * createService wraps the shared client in a Retrofit with Gson conversion and RxJava call
 * adapters. When retrofitCache holds a Retrofit for the base URL, that instance is used instead.
 */
package app.callback;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit 注册类
 */
public class RetrofitClient {

  public static final String BASE_URL = "http://pic.sogou.com/pics/";
  public static volatile OkHttpClient client;
  public static volatile OkHttpClient loggingClient;
  public static Map<String, Retrofit> retrofitCache = new HashMap<>();
  /**
   * Applied in insertion order to each client built after they are added.
   */
  public static List<Interceptor> interceptors = new ArrayList<>();

  public static <T> T createService(Class<T> serviceClass) {
    return createService(BASE_URL, serviceClass);
  }


  public static <T> T createService(String baseUrl, Class<T> serviceClass) {
    Retrofit retrofit = retrofitCache.get(baseUrl);
    if (retrofit == null) {
      retrofit = buildRetrofit(baseUrl);
    }
    return retrofit.create(serviceClass);
  }

  public static OkHttpClient getClient() {
    // Builds the client on the first call; later calls return the same instance.
    initClient();
    return client;
  }

  /**
   * Interceptors added after the first call are not applied to the shared client.
   */
  public static void initClient() {
    if (client == null) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder()
          .proxy(Proxy.NO_PROXY);
      for (Interceptor interceptor : interceptors) {
        builder.addInterceptor(interceptor);
      }
      client = builder.build();
    }
  }

  /**
   * Retrofit rejects a base URL without a trailing slash by throwing IllegalArgumentException;
   * BASE_URL has one.
   */
  public static Retrofit buildRetrofit(String baseUrl) {
    initClient();
    return new Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .client(client)
        .build();
  }

  public static void addInterceptor(Interceptor interceptor) {
    interceptors.add(interceptor);
  }

  public static OkHttpClient getLoggingClient() {
    // Built once, on the first call, from the interceptors registered at that moment.
    if (loggingClient == null) {
      HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
      interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
      OkHttpClient.Builder builder = new OkHttpClient.Builder()
          //不走 代理
          .proxy(Proxy.NO_PROXY)
          .addInterceptor(interceptor);
      for (Interceptor registered : interceptors) {
        builder.addInterceptor(registered);
      }
      loggingClient = builder.build();
    }
    return loggingClient;
  }
}
