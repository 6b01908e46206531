/*
 * Base for Java handlers that answer H5 bridge calls. Subclasses implement doAction and report
 * back through the static helpers. Each helper builds a response map with a code, a message and
 * optional data, then passes it to the callback.
 */
package com.syravia.common.web.api.bridge;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.HashMap;

import androidx.annotation.Nullable;

/**
 * 抽象 Bridge 功能
 */
@Keep
public abstract class AbstractJsBridge implements Serializable {

    public static final int SUCCESS_CODE = 200;
    public static final int FAILURE_CODE = 400;

    /**
     * 一个 JSBridge 处理 H5 调用的 action
     *
     * @param context  上下文,
     * @param params   参数
     * @param callback 回调
     */
    public abstract void doAction(Context context, AbstractMap<String, Object> params, Callback callback);

    /**
     * The map always holds code 200 and a message, which is empty when message is null or empty.
     * data is added only when it is non-null. T is an unchecked cast, so values are stored as
     * their real types.
     */
    public static <T> void callbackSuccess(Callback callback, String message, @Nullable String data) {
        HashMap<String, T> responseData = new HashMap<>();
        responseData.put("code", (T) Integer.valueOf(SUCCESS_CODE));
        if (TextUtils.isEmpty(message)) {
            responseData.put("message", (T) "");
        } else {
            responseData.put("message", (T) message);
        }

        if (null != data) {
            responseData.put("data", (T) data);
        }

        callback.call(responseData);
    }

    /**
     * Same as success with an empty message and no data, which gives {code=200, message=""}.
     */
    public static void callbackSuccess(Callback callback) {
        callbackSuccess(callback, "", null);
    }

    /**
     * Sends code 400 with the message exactly as given, null included, and adds no data key.
     */
    public static void callbackFailure(Callback callback, String message) {
        HashMap<String, Object> responseData = new HashMap<>();
        responseData.put("code", FAILURE_CODE);
        responseData.put("message", message);
        callback.call(responseData);
    }

    /**
     * code replaces the fixed 400 code, letting callers send their own failure code.
     */
    public static void callbackFailure(Callback callback, String message, int code) {
        HashMap<String, Object> responseData = new HashMap<>();
        responseData.put("code", code);
        responseData.put("message", message);
        callback.call(responseData);
    }
}
