/*
 * Runs against the BaseApplication that Robolectric builds from the manifest, checking that
 * start-up installs the common_web bundle and its routes, then driving BundlePlatform.router
 * through an activity route, an action route and an unmatched external URI, with and without a
 * callback.
 */
package com.syravia.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.syravia.bundleframework.basic.BundlePlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.route.RouteCallback;
import app.route.RouteRequest;
import app.route.RouteRule;
import app.route.Router;
import bundle.core.Bundle;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {
  BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
  Router router = BundlePlatform.getFrameworkContext().getRouter();

  /**
   * Looks the URI up in the router's rule table without dispatching it; null means no rule
   * matched.
   */
  RouteRule find(String uri) {
    return router.table.findRule(new RouteRequest(app, Uri.parse(uri)));
  }

  @Test
  public void startInstallsWebBundleAndItsRoutes() {
    Bundle web = app.bundleContext.getBundles().get(0);
    assertEquals("common_web", web.getName());
    assertEquals(Bundle.STATE_ACTIVE, web.getState());
    assertEquals("com.syravia.common.web.WebViewAction.openUrl", find("https://example.org/a?b=1").target);
    assertEquals("com.syravia.common.base.action.BaseRouterAction.joinQQGroup", find("syravia://joinQQGroup").target);
    // the host filter keeps other schemes off the module's routes
    assertNull(find("other://joinQQGroup"));
  }

  @Test
  public void routesToActivityActionAndOutside() {
    final List<Integer> codes = new ArrayList<>();
    RouteCallback cb = new RouteCallback() {
      @Override
      public void onResult(int code, Object data) {
        codes.add(code);
      }
    };
    // A rule whose target is an Activity class name; the routed URI's query parameters arrive as
    // string extras, with the percent-encoded title decoded to "a b".
    router.addRule(new RouteRule("open/page", null, Activity.class.getName(), 0, null));
    BundlePlatform.router(app, "syravia://open/page?id=7&title=a%20b", cb);
    Intent page = shadowOf(app).getNextStartedActivity();
    assertEquals(Activity.class.getName(), page.getComponent().getClassName());
    assertEquals("7", page.getStringExtra("id"));
    assertEquals("a b", page.getStringExtra("title"));

    // This route targets an action, which starts an activity of its own whose data carries the key
    // inside an encoded query, hence the trailing k%3Dabc.
    BundlePlatform.router(app, "syravia://joinQQGroup?key=abc", cb);
    Intent qq = shadowOf(app).getNextStartedActivity();
    assertTrue(qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
    assertTrue(qq.getDataString().endsWith("k%3Dabc"));
    // One code per routed call, in order: -1 for the activity route, 0 for the action route.
    assertEquals("[-1, 0]", codes.toString());

    // No rule matches the market scheme and no callback is given, so the URI leaves as a plain
    // ACTION_VIEW intent with the same data.
    BundlePlatform.router(app, "market://details?id=x");
    Intent out = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, out.getAction());
    assertEquals("market://details?id=x", out.getDataString());

    // with a callback the unknown URI is only reported back
    BundlePlatform.router(app, "market://details?id=x", cb);
    // The main looper is drained first so anything posted by the routing has run before the intent
    // and codes are read.
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(app).getNextStartedActivity());
    assertEquals("[-1, 0, 2]", codes.toString());
  }
}
