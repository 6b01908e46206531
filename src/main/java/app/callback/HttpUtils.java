/*
 * Static helpers that turn URLs, header maps and parameter maps into OkHttp requests and send them
 * through the shared client from RetrofitClient.getClient(). Query parameters pass through
 * appendQuery, form parameters through toFormBody and header maps through toHeaders, and a
 * build*Request method then assembles the request. Sending takes one of three paths: execute*
 * methods block and return the Response, enqueue runs the callback on OkHttp's own thread, and
 * enqueueSafely buffers the body and replays both outcomes on the main thread through mainHandler.
 */
package app.callback;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.util.JsonUtils;

/**
 * http
 */
public class HttpUtils {

  /**
   * Bound to the main looper; enqueueSafely posts every delegate call through it.
   */
  public static Handler mainHandler = new Handler(Looper.getMainLooper());

  public static Handler getMainHandler() {
    return mainHandler;
  }


  /**
   * Params become the query string via appendQuery; the callback runs on OkHttp's dispatcher
   * thread, not the main thread.
   */
  public static void getAsync(String url, Map<String, String> headers, Map<String, String> params, final Callback callback) {
    Request request = buildGetRequest(appendQuery(url, params), toHeaders(headers));
    enqueue(request, callback);
  }
  public static void getAsync(String url, Map<String, String> params, final Callback callback) {
    Request request = buildGetRequest(appendQuery(url, params), null);
    enqueue(request, callback);
  }

  /**
   * Blocks the calling thread until the response arrives, so it must not run on the main thread;
   * the caller owns the returned Response and should close it.
   */
  public static Response executeGet(String url, Headers headers) throws IOException {
    Request request = buildGetRequest(url, headers);
    return RetrofitClient.getClient().newCall(request).execute();
  }

  public static Response executeGetQuery(String url, Map<String, String> params) throws IOException {
    return executeGet(appendQuery(url, params), null);
  }

  public static Response executeGetWithHeaders(String url, Map<String, String> headers, Map<String, String> params) throws IOException {
    return executeGet(appendQuery(url, params), toHeaders(headers));
  }


  /**
   * toFormBody drops entries with null values, so {a:"1", b:null} sends only a=1; the callback
   * runs off the main thread.
   */
  public static void postFormAsync(String url, Map<String, String> headers, Map<String, String> params, final Callback callback) {
    Request request = buildPostRequest(url, toHeaders(headers), toFormBody(params));
    enqueue(request, callback);
  }

  public static void postFormAsync(String url, Map<String, String> params, final Callback callback) {
    Request request = buildPostRequest(url, null,  toFormBody(params));
    enqueue(request, callback);
  }

  /**
   * Builds the same request as the four-argument postFormAsync, but the callback is delivered on
   * the main thread through enqueueSafely.
   */
  public static void postFormAsyncWithHeaders(String url, Map<String, String> headers, Map<String, String> params, Callback callback) {
    Request request = buildPostRequest(url, toHeaders(headers), toFormBody(params));
    enqueueSafely(request, callback);
  }

  public static void postFormAsyncSafely(String url, Map<String, String> params, Callback callback) {
    Request request = buildPostRequest(url, null, toFormBody(params));
    enqueueSafely(request, callback);
  }

  public static Response executePostForm(String url, Map<String, String> params) throws IOException {
    return executePost(url, null, toFormBody(params));
  }

  public static Response executePostFormWithHeaders(String url, Map<String, String> headers, Map<String, String> params) throws IOException {
    return executePost(url, toHeaders(headers), toFormBody(params));
  }

  public static Response executePostText(String url, Map<String, String> headers, String text) throws IOException {
    // Null or empty text is sent as an empty form body with the given headers instead of an empty
    // text/plain body.
    if (TextUtils.isEmpty(text)) {
      return executePostFormWithHeaders(url, headers, new HashMap<String, String>());
    }
    return executePost(url, toHeaders(headers), RequestBody.create(MediaType.parse("text/plain"), text.getBytes()));
  }

  public static void postTextAsync(String url, Map<String, String> headers, String text, Callback callback) {
    // There is no empty check here, so a null text throws NullPointerException from getBytes()
    // before any request is queued.
    Request request = buildPostRequest(url, toHeaders(headers), RequestBody.create(MediaType.parse("text/plain"), text.getBytes()));
    enqueueSafely(request, callback);
  }

  public static void postTextWithHeadersAsync(String url, Map<String, String> headers, Map<String, String> params, Callback callback) {
    // The map is serialized with JsonUtils.toJson but still sent as text/plain through
    // postTextAsync, with the callback on the main thread.
    postTextAsync(url, headers, JsonUtils.toJson(params), callback);
  }

  public static void postJsonAsync(String url, Map<String, String> headers, String json, Callback callback) {
    // json must be non-null; unlike the text variants, this uses enqueue, so the callback runs on
    // OkHttp's thread.
    Request request = buildPostRequest(url, toHeaders(headers), RequestBody.create(MediaType.parse("application/json"), json.getBytes()));
    enqueue(request, callback);
  }

  public static void putJsonAsync(String url, Map<String, String> headers, String json, Callback callback) {
    Request request = buildPutRequest(url, toHeaders(headers), RequestBody.create(MediaType.parse("application/json"), json.getBytes()));
    enqueue(request, callback);
  }

  public static void patchJsonAsync(String url, Map<String, String> headers, String json, Callback callback) {
    Request request = buildPatchRequest(url, toHeaders(headers), RequestBody.create(MediaType.parse("application/json"), json.getBytes()));
    enqueue(request, callback);
  }

  public static void deleteAsync(String url, Map<String, String> headers, Map<String, String> params, Callback callback) {
    // Params go into the query string; the DELETE carries no body.
    Request request = buildDeleteRequest(appendQuery(url, params), toHeaders(headers));
    enqueue(request, callback);
  }

  public static void headAsync(String url, Callback callback) {
    // Sends no headers or body; the callback arrives on the main thread.
    Request request = new Request.Builder().head().url(url).build();
    enqueueSafely(request, callback);
  }

  public static Response executePost(String url, Headers headers, RequestBody requestBody) throws IOException {
    Request request = buildPostRequest(url, headers, requestBody);
    return RetrofitClient.getClient().newCall(request).execute();
  }

  public static void enqueue(Request request, Callback callback) {
    // Callback methods run on OkHttp's dispatcher thread, so code that touches views must switch
    // threads itself.
    RetrofitClient.getClient().newCall(request).enqueue(callback);
  }

  /**
   * url must be an absolute http or https URL; Request.Builder.url throws IllegalArgumentException
   * otherwise.
   */
  public static Request buildGetRequest(String url, Headers headers) {
    final Request.Builder builder = new Request.Builder();
    builder.get().url(url);
    if (headers != null) {
      builder.headers(headers);
    }
    return builder.build();
  }

  public static Request buildPostRequest(String url, Headers headers, RequestBody requestBody) {
    Request.Builder builder = new Request.Builder();
    builder.url(url);
    if (headers != null)
      builder.headers(headers);
    // With a null body, post() is never called, so the request keeps the builder's default GET
    // method; buildPutRequest and buildPatchRequest behave the same way.
    if (requestBody != null)
      builder.post(requestBody);
    return builder.build();
  }

  public static Request buildPutRequest(String url, Headers headers, RequestBody body) {
    Request.Builder builder = new Request.Builder();
    builder.url(url);
    if (headers != null)
      builder.headers(headers);
    if (body != null)
      builder.put(body);
    return builder.build();
  }

  public static Request buildPatchRequest(String url, Headers headers, RequestBody body) {
    Request.Builder builder = new Request.Builder();
    builder.url(url);
    if (headers != null)
      builder.headers(headers);
    if (body != null)
      builder.patch(body);
    return builder.build();
  }

  public static Request buildDeleteRequest(String url, Headers headers) {
    Request.Builder builder = new Request.Builder();
    builder.delete().url(url);
    if (headers != null)
      builder.headers(headers);
    return builder.build();
  }


  public static Headers toHeaders(Map<String, String> headers) {
    Headers.Builder headerBuilder = new Headers.Builder();
    // Null or empty input yields an empty Headers rather than null; other entries are added as
    // they are, without the null-value filtering toFormBody does.
    if (headers == null || headers.size() == 0) {
      return headerBuilder.build();
    }
    for (Map.Entry<String, String> entry : headers.entrySet()) {
      headerBuilder.add(entry.getKey(), entry.getValue());
    }
    return headerBuilder.build();
  }

  public static FormBody toFormBody(Map<String, String> params) {
    FormBody.Builder builder = new FormBody.Builder();
    // A null map gives an empty form, so the POST still has a body.
    if (params == null) {
      return builder.build();
    }
    for (Map.Entry<String, String> entry : params.entrySet()) {
      if (entry == null) {
        continue;
      }
      String key = entry.getKey();
      String value = entry.getValue();
      // Entries whose value is null are skipped; empty strings are kept, unlike in appendQuery.
      if (value != null) {
        builder.add(key, value);
      }
    }
    return builder.build();
  }

  // delivers the callback on the main thread
  public static void enqueueSafely(Request request, final Callback delegate) {
    // Wraps delegate so both outcomes reach it on the main thread; with a null delegate, both
    // posted tasks do nothing.
    RetrofitClient.getClient().newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(final Call call, final IOException e) {
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            if (delegate != null) {
              delegate.onFailure(call, e);
            }
          }
        });
      }

      @Override
      public void onResponse(final Call call, Response read) {
        // The body is read here, off the main thread, which may not touch the network.
        final Response response;
        ResponseBody body = read.body();
        try {
          // bytes() reads the whole body into memory and closes the original stream; the rebuilt
          // response carries that copy, so the delegate can read it on the main thread without
          // network access.
          response = read.newBuilder().body(ResponseBody.create(body.contentType(), body.bytes())).build();
        } catch (IOException e) {
          // A read error goes through this wrapper's onFailure, so the delegate sees it as a
          // failure on the main thread.
          onFailure(call, e);
          return;
        }
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            // An IOException thrown by the delegate's onResponse is handed to its onFailure in the
            // same main-thread task.
            try {
              if (delegate != null) {
                delegate.onResponse(call, response);
              }
            } catch (IOException e) {
              e.printStackTrace();
              delegate.onFailure(call, e);
            }
          }
        });
      }
    });
  }


  public static String appendQuery(String url, Map<String, String> params) {
    // Returns url unchanged when it is null or empty, or when there are no params.
    if (TextUtils.isEmpty(url) || params == null || params.size() == 0) {
      return url;
    }
    StringBuilder sb = new StringBuilder(url);
    // If the url already has a query, pairs follow an "&": "a?x=1" becomes "a?x=1&y=2".
    if (!url.contains("?")) {
      sb.append("?");
    } else if (!url.endsWith("?") && !url.endsWith("&")) {
      sb.append("&");
    }
    // Pairs follow the map's iteration order; for example, "a" with {q:"x y"} builds "a?q=x%20y&",
    // and the final deletion leaves "a?q=x%20y".
    for (Map.Entry<String, String> entry : params.entrySet()) {
      if (entry == null) {
        continue;
      }
      String key = entry.getKey();
      String value = entry.getValue();
      // Empty keys or values are dropped; values are URL-encoded, keys are not.
      if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
        continue;
      }
      sb.append(key);
      sb.append("=");
      sb.append(Uri.encode(value));
      sb.append("&");
    }
    // Removes the trailing "&"; if every entry was skipped it removes the "?" or "&" added above, or
    // the url's last character.
    sb.deleteCharAt(sb.length() - 1);
    return sb.toString();
  }
}
