/*
 * Messages are JSON objects in both directions. From the page, the injected script posts through
 * normalPipe; postMessage moves each message to the UI thread, and onMessage either completes a
 * native callback (responseId) or runs a registered handler. call builds the same shape for the
 * page, and dispatch hands it to handleMessageFromNative. Ids are prefixed js_cb_ and native_cb_,
 * so the two sides' pending callbacks never collide. A new page starts without
 * window.WebViewJavascriptBridge, so injectJavascript is needed for each page. The script returns
 * early if the bridge is already present.
 */
package com.syravia.common.web.bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.syravia.common.web.api.bridge.Callback;
import com.syravia.common.web.api.bridge.ConsolePipe;
import com.syravia.common.web.api.bridge.JsBridgeHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Native side of window.WebViewJavascriptBridge: the page calls registered handlers through
 * normalPipe.postMessage and native code calls the page's handlers through call; console output
 * of the page goes to consolePipe.
 */
public class WebViewJavascriptBridge {

    /**
     * In the page, send stores a callback under a fresh id before posting. Replies carrying
     * responseId are matched and deleted there. console.log is wrapped to also post its joined
     * arguments to consolePipe, then it calls the original.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},id=1;"
            + "function send(m,cb){if(cb){m.callbackId='js_cb_'+(id++);callbacks[m.callbackId]=cb;}normalPipe.postMessage(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){send({handlerName:n,data:d||{}},cb);},"
            + "handleMessageFromNative:function(s){var m=JSON.parse(s);"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var h=handlers[m.handlerName];if(h)h(m.data,function(r){if(m.callbackId)send({responseId:m.callbackId,responseData:r});});}};"
            + "var log=console.log;console.log=function(){consolePipe.post(Array.prototype.join.call(arguments,' '));log.apply(console,arguments);};"
            + "})();";

    /**
     * This may be null; console messages are dropped until it is set.
     */
    public ConsolePipe consolePipe;
    private final Activity activity;
    private final WebView webView;
    /**
     * Registering an existing name replaces the earlier handler.
     */
    private final Map<String, JsBridgeHandler> handlers = new HashMap<>();
    /**
     * Pending native callbacks, keyed by id; each is removed on its first response.
     */
    private final Map<String, Callback> callbacks = new HashMap<>();
    /**
     * The counter is incremented before use, so the first id is native_cb_1.
     */
    private int uniqueId;

    public WebViewJavascriptBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        // The injected script and both interfaces only work with JavaScript enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "normalPipe");
        // Only methods annotated @JavascriptInterface are visible to the page, so this object
        // exposes just post.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void post(String message) {
                if (consolePipe != null) {
                    consolePipe.post(message);
                }
            }
        }, "consolePipe");
    }

    public void register(String handlerName, JsBridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void call(String handlerName, HashMap<String, String> params, Callback callback) {
        try {
            JSONObject message = new JSONObject().put("handlerName", handlerName).put("data", new JSONObject(params));
            if (callback != null) {
                String callbackId = "native_cb_" + (++uniqueId);
                callbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
            // dispatch uses evaluateJavascript, which WebView expects on its UI thread, so call
            // belongs on that thread as well.
            dispatch(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void injectJavascript() {
        webView.evaluateJavascript(BRIDGE_JS, null);
    }

    public void release() {
        webView.removeJavascriptInterface("normalPipe");
        webView.removeJavascriptInterface("consolePipe");
        handlers.clear();
        callbacks.clear();
    }

    /**
     * Called by the page on the WebView's JS thread; handled on the main thread.
     */
    @JavascriptInterface
    public void postMessage(final String json) {
        // JavascriptInterface methods run on a WebView background thread. Moving to the UI thread
        // keeps the maps and evaluateJavascript on one thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    onMessage(new JSONObject(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onMessage(JSONObject message) {
        // optString returns "" when the key is absent, so a non-empty responseId marks a reply
        // rather than a request.
        String responseId = message.optString("responseId");
        if (!responseId.isEmpty()) {
            // Removal makes each callback fire at most once. Unknown or already-answered ids are
            // ignored.
            Callback callback = callbacks.remove(responseId);
            if (callback != null) {
                callback.call(toMap(message.optJSONObject("responseData")));
            }
            return;
        }
        // An unknown handler name is dropped without a reply, so the page's callback for it never
        // fires.
        JsBridgeHandler handler = handlers.get(message.optString("handlerName"));
        if (handler == null) {
            return;
        }
        final String callbackId = message.optString("callbackId");
        // The handler may answer later through this lambda. Page
        // {handlerName:"router",data:{},callbackId:"js_cb_3"} gets back
        // {responseId:"js_cb_3",responseData:{...}}. Without a callbackId, nothing is sent.
        handler.handler(toMap(message.optJSONObject("data")), data -> {
            if (!callbackId.isEmpty()) {
                try {
                    dispatch(new JSONObject().put("responseId", callbackId).put("responseData", new JSONObject(data)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void dispatch(JSONObject message) {
        // JSONObject.quote turns the JSON into a JS string literal, which the page then parses.
        // For example, {"a":1} becomes "{\"a\":1}".
        webView.evaluateJavascript("WebViewJavascriptBridge.handleMessageFromNative(" + JSONObject.quote(message.toString()) + ");", null);
    }

    /**
     * A null object (missing data) gives an empty map. Values keep their JSON types, and nested
     * objects or arrays are not converted.
     */
    private static HashMap<String, Object> toMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        }
        return map;
    }
}
