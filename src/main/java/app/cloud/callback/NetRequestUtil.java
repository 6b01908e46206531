/*
 * Wraps HttpUtils with static helpers that send GET, form, JSON and text requests and turn each
 * reply into a typed result for a SimpleCallback. Most builders merge the shared globalHeaders and
 * globalParams into the caller's own maps, with the globals winning on equal keys. The form and
 * GET paths also pass the merged params to SignUtils.addSign. Each builder hands HttpUtils a
 * Callback from createCallback, which reads the body as is, or from createCallbackWithAuth, which
 * decrypts it while useEncrypt is set. On a reply, handleResponseAsync runs parseResponse and then
 * posts deliverResult to mainHandler, which calls onSuccess for non-null data and onFailure
 * otherwise. init sets the cipher key and replaces globalParams, so entries put before it are
 * lost.
 */
package app.cloud.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import bin.mt.annotations.MTProtector;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import common.annotation.Async;
import common.annotation.Sync;
import androidx.annotation.NonNull;

import app.callback.HttpUtils;
import app.image.SignUtils;
import app.settings.ServerConfig;
import app.util.AppUtils;
import app.util.Logger;
import app.util.StringUtils;
import app.util.JsonUtils;

@MTProtector
public class NetRequestUtil {
    public static final String TAG = "NetRequestUtil";

    /**
     * Expected value for both the HTTP status and the "code" field inside the reply body; any
     * other value is treated as a failure.
     */
    public static final int SUCCESS_CODE = 200;
    public static final String CODE_KEY = "code";
    public static final String DATA_KEY = "data";
    public static final String MESSAGE_KEY = "message";

    /**
     * Body code that also triggers errorListener when notifyLoginExpired is set; defaults to 401
     * and is set by setErrorNotifier.
     */
    public static int loginExpiredCode = 401;
    /**
     * Off until setErrorNotifier or setErrorListener turns it on.
     */
    public static boolean notifyLoginExpired;
    /**
     * Selects encrypted JSON bodies in postJsonWithHeaders and decryption of replies in
     * createCallbackWithAuth; it is read at use time, so changing it while a request is in flight
     * changes how that reply is decoded.
     */
    public static boolean useEncrypt = true;

    public static ErrorListener errorListener;

    /**
     * Merged into most params maps with putAll after the caller's entries, so a caller key such as
     * "time" is overwritten by the global value; init swaps in a new map.
     */
    public static Map<String, String> globalParams = new HashMap<>();
    /**
     * Same merge rule for headers: a global "Content-Type" would replace the one the builders set
     * just before the merge.
     */
    public static Map<String, String> globalHeaders = new HashMap<>();

    /**
     * Bound to the main looper when the class loads, so runnables posted through it run on the
     * main thread in the order they were posted.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Same value as isEncryptEnabled; createCallbackWithAuth reads it when the reply arrives.
     */
    public static boolean isUseEncrypt() {
        return useEncrypt;
    }

    public static ErrorListener getErrorListener() {
        return errorListener;
    }

    /**
     * Goes through getWithHeaders with an empty header map, so only the global headers are sent
     * and the params are merged and signed.
     */
    @Async
    public static <T> void get(String url, Map<String, String> params, final Class<T> type, final SimpleCallback<T> callback) {
        getWithHeaders(url, new HashMap<String, String>(), params, type, callback);
    }

    public static Map<String, String> getGlobalHeaders() {
        return globalHeaders;
    }

    public static boolean isEncryptEnabled() {
        return useEncrypt;
    }

    /**
     * Both caller maps are changed in place. With encryption on, the whole params map is encrypted
     * by SignUtils into the body; otherwise it is serialized as plain JSON.
     */
    @Async
    public static <T> void postJsonWithHeaders(String url, Map<String, String> headers, Map<String, Object> params, final Class<T> type, final SimpleCallback<T> callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("Content-Type", "application/json");
        headers.putAll(getGlobalHeaders());

        if (params == null) {
            params = new HashMap<>();
        }

        params.putAll(globalParams);

        String json;
        if (isEncryptEnabled()) { // 加密参数
            json = SignUtils.encryptParams(params);
            // An empty encryption result stops here: onFailure(-1, ...) runs directly on the
            // caller's thread, not through mainHandler, and no request is sent.
            if (TextUtils.isEmpty(json)) {
                if (callback != null) {
                    callback.onFailure(-1, "参数异常");
                }
                return;
            }
        } else {
            json = JsonUtils.toJson(params);
        }
        HttpUtils.postJsonAsync(url, headers, json, createCallbackWithAuth(type, callback));
    }

    /**
     * The reply is parsed without decryption, whatever useEncrypt says.
     */
    @Async
    public static <T> void postForm(String url, Map<String, String> headers, Map<String, String> params, final Class<T> type, final SimpleCallback<T> callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.putAll(globalHeaders);

        if (params == null) {
            params = new HashMap<>();
        }

        params.putAll(globalParams);
        // Must stay after the putAll; moving it earlier would hand addSign a map that lacks the
        // global params.
        SignUtils.addSign(params);

        HttpUtils.postFormAsync(url, headers, params, createCallback(type, callback));
    }

    /**
     * Shortcut for postPlainText with a fresh header map; the same header is set again there.
     */
    @Async
    public static <T> void postText(String url, Map<String, String> params, final Class<T> type, final SimpleCallback<T> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "text/plain");
        postPlainText(url, headers, params, type, callback);
    }

    /**
     * The params and globals go to HttpUtils.postTextWithHeadersAsync unsigned and unencrypted,
     * while the reply is decrypted when useEncrypt is on.
     */
    @Async
    public static <T> void postPlainText(String url, Map<String, String> headers, Map<String, String> params, final Class<T> type, final SimpleCallback<T> callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("Content-Type", "text/plain");

        headers.putAll(getGlobalHeaders());
        if (params == null) {
            params = new HashMap<>();
        }

        params.putAll(globalParams);

        HttpUtils.postTextWithHeadersAsync(url, headers, params, createCallbackWithAuth(type, callback));
    }

    /**
     * Untyped bridge used by both Callback factories; it forwards to handleResponseAsync.
     */
    public static void handleResponse(Response response, Class type, boolean decrypt, SimpleCallback callback) {
        handleResponseAsync(response, type, decrypt, callback);
    }

    public static void putGlobalParam(String key, String value) {
        globalParams.put(key, value);
    }

    /**
     * Null is ignored; otherwise the existing map is emptied and refilled, so it stays the same
     * instance.
     */
    public static void setGlobalParams(Map<String, String> params) {
        if (params == null) {
            return;
        }
        globalParams.clear();
        globalParams.putAll(params);
    }

    /**
     * Delegates to postJsonParams with null headers, so the body is the plain JSON of data plus
     * the globals, and the reply follows the encryption flag.
     */
    @Async
    public static <T> void getJson(String url, Map<String, Object> data, final Class<T> type, final SimpleCallback<T> callback) {
        postJsonParams(url, null, data, type, callback);
    }

    /**
     * Goes through postJsonWithHeaders, so unlike getJson the body is encrypted while useEncrypt
     * is true.
     */
    @Async
    public static <T> void postJson(String url, Map<String, Object> data, final Class<T> type, final SimpleCallback<T> callback) {
        Map<String, String> headers = new HashMap<>();
        postJsonWithHeaders(url, headers, data, type, callback);
    }

    public static void dispatchResult(final ResponseResult result, final SimpleCallback callback) {
        deliverResult(result, callback);
    }

    public static void removeGlobalParam(String key) {
        globalParams.remove(key);
    }

    /**
     * Passes the maps straight to HttpUtils: no global headers or params, no signing, and the
     * reply is read without decryption.
     */
    @Async
    public static <T> void getWithParams(String url, Map<String, String> headers, Map<String, String> params, final Class<T> type, final SimpleCallback<T> callback) {
        HttpUtils.getAsync(url, headers, params, createCallback(type, callback));
    }

    /**
     * String-valued counterpart of postJsonParams: the JSON body is never encrypted, but the reply
     * is decrypted when useEncrypt is on.
     */
    @Async
    public static <T> void postJsonMap(String url, Map<String, String> headers, Map<String, String> params, final Class<T> type, final SimpleCallback<T> callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("Content-Type", "application/json");

        headers.putAll(getGlobalHeaders());
        if (params == null) {
            params = new HashMap<>();
        }

        params.putAll(globalParams);

        HttpUtils.postJsonAsync(url, headers, JsonUtils.toJson(params), createCallbackWithAuth(type, callback));
    }

    /**
     * Order matters: the key and flag are set first, then globalParams is replaced, which discards
     * anything added earlier with putGlobalParam. The "time" entry is fixed now and is not
     * refreshed for each request.
     */
    public static void init(String aesKey, boolean isEncrypt) {
        SignUtils.setCipherKey(aesKey);
        setUseEncrypt(isEncrypt);
        globalParams = buildCommonParams();
    }

    public static void setGlobalHeaders(Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        globalHeaders.clear();
        globalHeaders.putAll(headers);
    }

    /**
     * Same path as get: empty headers, globals merged, params signed.
     */
    @Async
    public static <T> void getRequest(String url, Map<String, String> params, final Class<T> type, final SimpleCallback<T> callback) {
        Map<String, String> headers = new HashMap<>();
        getWithHeaders(url, headers, params, type, callback);
    }

    /**
     * Builds five string entries: platform "0", the app version code, product_id from
     * ServerConfig.getLocalPort(), device_id from the install id, and the current time in
     * milliseconds.
     */
    public static Map<String, String> buildCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "0");
        params.put("version_code", String.valueOf(AppUtils.getVersionCode()));
        params.put("product_id", String.valueOf(ServerConfig.getLocalPort()));
        params.put("device_id", String.valueOf(ServerConfig.getInstallId()));
        params.put("time", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    /**
     * Plain JSON body of params plus the globals, never signed or encrypted; the reply is decoded
     * according to useEncrypt.
     */
    @Async
    public static <T> void postJsonParams(String url, Map<String, String> headers, Map<String, Object> params, final Class<T> type, final SimpleCallback<T> callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("Content-Type", "application/json");

        headers.putAll(getGlobalHeaders());
        if (params == null) {
            params = new HashMap<>();
        }

        params.putAll(globalParams);

        HttpUtils.postJsonAsync(url, headers, JsonUtils.toJson(params), createCallbackWithAuth(type, callback));
    }

    /**
     * A signed form request whose reply an inner callback receives as a JSONArray and converts to
     * List<T>. That inner reply is read without decryption, and failures are forwarded with their
     * code and message unchanged.
     */
    @Async
    public static <T> void postFormList(final String url, Map<String, String> headers, Map<String, String> params, final Class<T> type, final SimpleCallback<List<T>> callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.putAll(globalHeaders);

        if (params == null) {
            params = new HashMap<>();
        }
        params.putAll(globalParams);
        SignUtils.addSign(params);
        HttpUtils.postFormAsync(url, headers, params, createCallback(JSONArray.class, new SimpleCallback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray array) {
                // A null array becomes onFailure(-1, ...), and the next check keeps onSuccess from
                // also running.
                if (array == null) {
                    if (callback != null) {
                        callback.onFailure(-1, "数据异常");
                    }
                }
                if (array != null && callback != null) {
                    // Re-parses the array's text so that JsonUtils converts each element into
                    // type.
                    List<T> list = JsonUtils.parseList(array.toString(), type);
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        }));
    }

    /**
     * Shortcut for postRawText with a fresh header map.
     */
    @Async
    public static <T> void postRawTextDefault(String url, Map<String, String> params, final Class<T> type, final SimpleCallback<T> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "text/plain");
        postRawText(url, headers, params, type, callback);
    }

    /**
     * Shared GET path for get, getRequest and request: it merges global headers and params into
     * the caller's maps, signs the params, and reads the reply without decryption.
     */
    @Async
    public static <T> void getWithHeaders(String url, Map<String, String> headers, Map<String, String> params, final Class<T> type, final SimpleCallback<T> callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.putAll(globalHeaders);
        if (params == null) {
            params = new HashMap<>();
        }
        params.putAll(globalParams);
        SignUtils.addSign(params);

        HttpUtils.getAsync(url, headers, params, createCallback(type, callback));
    }

    public static void setUseEncrypt(boolean useEnc) {
        useEncrypt = useEnc;
    }

    /**
     * Sends through postFormList, so this is a signed form request whose reply is delivered as a
     * list.
     */
    @Async
    public static <T> void getList(String requestUrl, Map<String, String> params, final Class<T> type, final SimpleCallback<List<T>> callback) {
        Map<String, String> headers = new HashMap<>();
        postFormList(requestUrl, headers, params, type, callback);
    }

    public static void putGlobalHeader(String key, String value) {
        globalHeaders.put(key, value);
    }

    public static void removeGlobalHeader(String key) {
        globalHeaders.remove(key);
    }

    /**
     * Same steps as postPlainText.
     */
    @Async
    public static <T> void postRawText(String url, Map<String, String> headers, Map<String, String> params, final Class<T> type, final SimpleCallback<T> callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("Content-Type", "text/plain");

        headers.putAll(getGlobalHeaders());
        if (params == null) {
            params = new HashMap<>();
        }

        params.putAll(globalParams);

        HttpUtils.postTextWithHeadersAsync(url, headers, params, createCallbackWithAuth(type, callback));
    }

    /**
     * Shortcut for postTextWithHeaders with a fresh header map.
     */
    @Async
    public static <T> void postTextDefault(String url, Map<String, String> params, final Class<T> type, final SimpleCallback<T> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "text/plain");
        postTextWithHeaders(url, headers, params, type, callback);
    }

    /**
     * postForm with an empty header map, so only global headers go out.
     */
    @Async
    public static <T> void postFormDefault(String url, Map<String, String> params, final Class<T> type, final SimpleCallback<T> callback) {
        Map<String, String> headers = new HashMap<>();
        postForm(url, headers, params, type, callback);
    }

    /**
     * Same steps as postPlainText.
     */
    @Async
    public static <T> void postTextWithHeaders(String url, Map<String, String> headers, Map<String, String> params, final Class<T> type, final SimpleCallback<T> callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("Content-Type", "text/plain");

        headers.putAll(getGlobalHeaders());
        if (params == null) {
            params = new HashMap<>();
        }

        params.putAll(globalParams);

        HttpUtils.postTextWithHeadersAsync(url, headers, params, createCallbackWithAuth(type, callback));
    }

    /**
     * Transport failures are posted to the main thread with code -1: an UnknownHostException gets
     * a fixed network-error message, and any other IOException gets its own message. With a null
     * callback, failures are dropped.
     */
    public static <T> Callback createCallback(Class<T> type, SimpleCallback<T> callback) {
        return new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                if (callback == null) {
                    return;
                }
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (e instanceof UnknownHostException) {
                            callback.onFailure(-1, "网络异常！检查网络后重试");
                        } else {
                            callback.onFailure(-1, e.getMessage());
                        }
                        Logger.error(TAG, "POST async,  error : " + e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // decrypt is false here; createCallbackWithAuth differs only by passing
                // isUseEncrypt().
                handleResponse(response, type, false, callback);
            }
        };
    }

    /**
     * Parsing happens on the thread that received the response, and only delivery is posted to
     * mainHandler. The callback therefore runs on the main thread, after any ErrorListener
     * runnable posted during parsing.
     */
    @Sync
    public static <T> void handleResponseAsync(Response response, Class<T> type, boolean decrypt, final SimpleCallback<T> callback) {
        // With no callback the response is only closed.
        if (callback == null) {
            response.close();
            return;
        }
        final ResponseResult<T> result = parseResponse(response, type, decrypt);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchResult(result, callback);
            }
        });
    }

    /**
     * Success depends on data alone. Null data calls onFailure with whatever code and message
     * parseResponse left, which can be code 0 and a null message for a non-200 JSON body without a
     * message key.
     */
    public static <T> void deliverResult(@NonNull ResponseResult<T> result, @NonNull SimpleCallback<T> callback) {
        if (result.data == null) {
            callback.onFailure(result.code, result.message);
        } else {
            callback.onSuccess(result.data);
        }
    }

    /**
     * Sends json as given: global headers are added, but no global params, signing or encryption
     * are applied; the reply is decrypted when useEncrypt is on.
     */
    @Async
    public static <T> void postJsonRaw(String url, Map<String, String> headers, String json, Class<T> type, SimpleCallback<T> callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("Content-Type", "application/json");
        headers.putAll(getGlobalHeaders());

        HttpUtils.postJsonAsync(url, headers, json, createCallbackWithAuth(type, callback));
    }

    /**
     * Only the exact string "GET" selects getWithHeaders; any other value, including "get" or
     * null, becomes a signed form POST through postForm.
     */
    @Async
    public static <T> void request(final String method, String url, Map<String, String> params, Class<T> type, SimpleCallback<T> callback) {
        Map<String, String> headers = new HashMap<>();
        if ("GET".equals(method)) {
            getWithHeaders(url, headers, params, type, callback);
        } else {
            postForm(url, headers, params, type, callback);
        }
    }

    /**
     * Failure handling is the same as in createCallback; here the reply is decrypted when
     * isUseEncrypt() is true at the moment the response arrives.
     */
    public static <T> Callback createCallbackWithAuth(Class<T> type, SimpleCallback<T> callback) {
        return new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                if (callback == null) {
                    return;
                }
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (e instanceof UnknownHostException) {
                            callback.onFailure(-1, "网络异常！检查网络后重试");
                        } else {
                            callback.onFailure(-1, e.getMessage());
                        }
                        Logger.error(TAG, "POST async,  error : " + e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull  Response response) throws IOException {
                handleResponse(response, type, isUseEncrypt(), callback);
            }
        };
    }

    /**
     * Works in three stages: non-200 status, empty body, then the JSON envelope with code, data
     * and error_msg. Any exception that escapes the inner handling, such as a missing data key,
     * ends with code -1, a message carrying the exception text, and null data.
     */
    @Sync
    public static <T> ResponseResult<T> parseResponse(Response response, Class<T> type, boolean decrypt) {
        ResponseResult<T> result = new ResponseResult<>();
        try {
            int statusCode = response.code();
            // A non-200 status returns from this block with null data every time, so deliverResult
            // reports failure.
            if (statusCode != SUCCESS_CODE) {
                try {
                    String errorContent = response.body().source().readUtf8();
                    if (StringUtils.isEmpty(errorContent)) {
                        result.message = "服务器异常";
                        result.code = statusCode;
                    } else {
                        // If this JSON has no message key, code and message stay 0 and null; a
                        // body that is not JSON goes to the catch below and gets the status code
                        // instead.
                        JSONObject errorObject = new JSONObject(errorContent);
                        if (errorObject.has("message")) {
                            result.message = errorObject.getString("message");
                            result.code = statusCode;
                        }
                    }
                } catch (Exception e) {
                    result.code = statusCode;
                    result.message = "服务器异常";
                }
                return result;
            }
            String content;
            // Decryption happens before the emptiness and JSON checks, so a decrypted envelope is
            // then parsed like a plain one.
            if (decrypt) {
                content = SignUtils.decrypt(response.body().source().readUtf8());
            } else {
                content = response.body().source().readUtf8();
            }
            // Empty content succeeds only for String-, JSONObject- or JSONArray-compatible types.
            // Because isAssignableFrom is used, Object.class takes the String branch and gets "".
            // Any other type gets ERROR_PARSE with null data.
            if (StringUtils.isEmpty(content)) {
                if (type.isAssignableFrom(String.class)) {
                    result.data = (T) "";
                } else if (type.isAssignableFrom(JSONObject.class)) {
                    result.data = (T) new JSONObject();
                } else if (type.isAssignableFrom(JSONArray.class)) {
                    result.data = (T) new JSONArray();
                } else {
                    result.code = NetConstants.ERROR_PARSE;
                    result.message = "该请求传入的解析类型有误，请传入String类型";
                }
                return result;
            }
            // ---- normal path ----
            JSONObject object = null;
            try {
                object = new JSONObject(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An envelope is recognised by its code key; a body that fails to parse, or lacks that
            // key, is treated as the data itself.
            if (object != null && object.has(CODE_KEY)) {
                int code = object.getInt(CODE_KEY);
                // Example: {"code":200,"data":{"id":1}} with type JSONObject yields the inner
                // {"id":1}; with a model class, the data text is parsed by JsonUtils.parseObject.
                if (code == SUCCESS_CODE) {
                    // 兼容String 类型的数据
                    if (type.isAssignableFrom(String.class)) {
                        result.data = (T) object.getString(DATA_KEY);
                    } else if (type.isAssignableFrom(JSONObject.class)) {
                        result.data = (T) object.getJSONObject(DATA_KEY);
                    } else if (type.isAssignableFrom(JSONArray.class)) {
                        result.data = (T) new JSONArray(object.getString(DATA_KEY));
                    } else {
                        result.data = JsonUtils.parseObject(object.getString(DATA_KEY), type);
                    }
                } else {
                    // A non-200 envelope must carry error_msg, or getString throws and the outer
                    // catch turns the result into code -1.
                    final String errorMessage = object.getString("error_msg");
                    result.code = code;
                    result.message = errorMessage;
                    // This runnable is posted before handleResponseAsync posts the delivery, so on
                    // the main thread the listener sees the error before the callback's onFailure.
                    if (notifyLoginExpired && code == loginExpiredCode) {
                        if (getErrorListener() != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    getErrorListener().onError(code, errorMessage);
                                }
                            });
                        }
                    }
                }
            } else {
                // 返回协议不符合规范
                if (type.isAssignableFrom(String.class)) {
                    // A String type gets the raw text even when it is not JSON, while the JSON
                    // branches throw into the outer catch on malformed text.
                    result.data = (T) content;
                } else if (type.isAssignableFrom(JSONObject.class)) {
                    result.data = (T) new JSONObject(content);
                } else if (type.isAssignableFrom(JSONArray.class)) {
                    result.data = (T) new JSONArray(content);
                } else {
                    result.data = JsonUtils.parseObject(content, type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = "服务异常 " + e.getMessage();
        }
        return result;
    }

    /**
     * Returns the same map it was given, now holding the globals, or a new map when params is
     * null.
     */
    public static Map<String, String> mergeGlobalParams(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }

        params.putAll(globalParams);
        return params;
    }

    /**
     * Sets all three login-expired settings; setErrorListener below leaves loginExpiredCode as it
     * is.
     */
    public static void setErrorNotifier(boolean isNotify, int errorCode, ErrorListener errorListener) {
        notifyLoginExpired = isNotify;
        loginExpiredCode = errorCode;
        NetRequestUtil.errorListener = errorListener;
    }

    public static void setErrorListener(boolean isNotify, ErrorListener errorListener) {
        notifyLoginExpired = isNotify;
        NetRequestUtil.errorListener = errorListener;
    }
}
