/*
 * Checks the JavaScript bridge in both directions under Robolectric. A message the page posts
 * reaches a registered native handler, and that handler's answer is evaluated back into the
 * WebView. A native call to a page handler is matched to the page's later response by its callback
 * id. The router and finish-page bridge actions are also driven directly, and each answers through
 * a callback map that carries a code.
 */
package com.syravia.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.syravia.common.base.jsbridge.FinishPageJsBridge;
import com.syravia.common.base.jsbridge.RouterJsBridge;
import com.syravia.common.web.api.IWebService;
import com.syravia.common.web.api.bridge.AbstractJsBridge;
import com.syravia.common.web.bridge.JsBridgeManager;
import com.syravia.common.web.bridge.WebViewJavascriptBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.service.ServiceManager;
import app.util.ActivityStack;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
  /**
   * JUnit makes a new instance for each test method, so every test gets its own activity, WebView,
   * bridge and answer list.
   */
  Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  WebView webView = new WebView(activity);
  WebViewJavascriptBridge bridge = new WebViewJavascriptBridge(activity, webView);
  List<AbstractMap> answers = new ArrayList<>();

  /**
   * Stands in for the page posting JSON; idling the main looper runs any work the bridge queued
   * there before the last evaluated script is read.
   */
  String pagePosts(String json) {
    bridge.postMessage(json);
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(webView).getLastEvaluatedJavascript();
  }

  @Test
  public void pageCallsHandlerAndNativeCallsPage() {
    // The echo handler answers with the page's v value, so the reply to v=1 must carry data "1",
    // responseId js_cb_1 and code 200.
    bridge.register("echo", (params, callback) -> AbstractJsBridge.callbackSuccess(callback, "ok", (String) params.get("v")));
    String js = pagePosts("{\"handlerName\":\"echo\",\"data\":{\"v\":\"1\"},\"callbackId\":\"js_cb_1\"}");
    // The quotes are escaped because the reply JSON is embedded as a string argument inside the
    // evaluated script.
    assertTrue(js, js.startsWith("WebViewJavascriptBridge.handleMessageFromNative(") && js.contains("\\\"responseId\\\":\\\"js_cb_1\\\"")
        && js.contains("\\\"data\\\":\\\"1\\\"") && js.contains("\\\"code\\\":200"));

    // The manager must hold this bridge so that the IWebService call below reaches this WebView.
    JsBridgeManager.getInstance().setWebViewJavascriptBridge(bridge);
    HashMap<String, String> params = new HashMap<>();
    params.put("q", "x");
    ServiceManager.getService(IWebService.class).callWebHandler("pageHandler", params, answers::add);
    js = shadowOf(webView).getLastEvaluatedJavascript();
    // The id native_cb_1 holds because this is the first native call on this fresh bridge.
    assertTrue(js, js.contains("\\\"handlerName\\\":\\\"pageHandler\\\"") && js.contains("\\\"callbackId\\\":\\\"native_cb_1\\\""));
    // The page's answer names the same id, so the response data reaches answers::add as a map.
    pagePosts("{\"responseId\":\"native_cb_1\",\"responseData\":{\"ok\":\"yes\"}}");
    assertEquals("yes", answers.get(0).get("ok"));
  }

  @Test
  public void routerBridgeOpensTheRouteAndWantsAUrl() {
    HashMap<String, Object> args = new HashMap<>();
    // The first call has no url and must answer 400; the second, with a url, must answer 200 and
    // start an activity.
    new RouterJsBridge().doAction(activity, args, answers::add);
    args.put("url", "syravia://joinQQGroup?key=abc");
    new RouterJsBridge().doAction(activity, args, answers::add);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(400, answers.get(0).get("code"));
    assertEquals(200, answers.get(1).get("code"));
    Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
    // The syravia joinQQGroup route must turn into an mqqopensdkapi intent that still ends with
    // the key abc.
    assertTrue(opened.getDataString(), opened.getDataString().startsWith("mqqopensdkapi://") && opened.getDataString().endsWith("abc"));
  }

  @Test
  public void finishPageBridgeFinishesTheNamedOrTopActivity() {
    Activity other = Robolectric.buildActivity(Activity.class).setup().get();
    // Both stacked activities share the named class; the test expects the top one, other, to
    // finish and activity to stay open.
    ActivityStack.pushActivity(activity);
    ActivityStack.pushActivity(other);
    HashMap<String, Object> args = new HashMap<>();
    args.put("activityName", Activity.class.getName());
    new FinishPageJsBridge().doAction(activity, args, answers::add);
    assertTrue(other.isFinishing() && !activity.isFinishing());
    assertEquals(200, answers.get(0).get("code"));
    // With no activityName the call must finish activity as well.
    new FinishPageJsBridge().doAction(activity, new HashMap<>(), answers::add);
    assertTrue(activity.isFinishing());
  }
}
