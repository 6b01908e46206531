/*
 * Checks the router: rule matching in its table, the throttle, parsing of built URIs into
 * requests, callbacks for opened activities, and action targets that fail. Results reach the
 * callback as an int code and optional data, recorded as strings so a test can compare the whole
 * sequence. The router comes from the platform's framework context and is not built per test.
 */
package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.syravia.bundleframework.basic.BundlePlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import bundle.core.UriBuilder;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
  Application app = RuntimeEnvironment.getApplication();
  Router router = BundlePlatform.getFrameworkContext().getRouter();
  final List<String> results = new ArrayList<>();
  RouteCallback cb = new RouteCallback() {
    @Override
    public void onResult(int code, Object data) {
      // Records the code and, when the data is an Intent, ":" and its "id" extra, so "0:1" is code
      // 0 with id 1.
      results.add(code + (data instanceof Intent ? ":" + ((Intent) data).getStringExtra("id") : ""));
    }
  };

  RouteRule rule(String name, String pattern, String target, int priority) {
    // A null pattern makes a rule that only a name can match.
    return new RouteRule(name, pattern == null ? null : Pattern.compile(pattern), target, priority, null);
  }

  @Test
  public void exactNameBeatsPatternsAndHigherPriorityPatternWins() {
    router.addRule(rule(null, "syravia://.*", "low", 1));
    router.addRule(rule(null, "syravia://p.*", "high", 5));
    router.addRule(rule("exact", null, "named", 0));
    assertEquals("high", router.table.findRule(new RouteRequest(app, Uri.parse("syravia://page"))).target);
    assertEquals("low", router.table.findRule(new RouteRequest(app, Uri.parse("syravia://other"))).target);
    assertEquals("named", router.table.findRule(new RouteRequest(app, Uri.parse("syravia://exact"))).target);
    router.removeRule(rule("exact", "syravia://p.*", "high", 5));
    assertEquals("low", router.table.findRule(new RouteRequest(app, Uri.parse("syravia://exact"))).target);
  }

  @Test
  public void throttleRefusesRoutesUntilCleared() {
    router.startThrottle();
    router.routeUri(app, "market://details", cb);
    router.clearThrottle();
    router.routeUri(app, "market://details", cb);
    // Under the throttle the route is refused with code 1; once it is cleared, the same URI
    // reports 2.
    assertEquals("[1, 2]", results.toString());
  }

  @Test
  public void uriBuilderOutputParsesBackIntoTheRequest() {
    String uri = new UriBuilder().setScheme("syravia").setAuthority("open")
        .addEncodedParam("q", "a&b").addParam("empty", "").setRequestCode((short) 9)
        .addCondition("login").addCondition("login").addCondition("vip").buildUri();
    RouteRequest request = new RouteRequest(app, Uri.parse(uri));
    assertEquals("open", request.path);
    assertTrue(request.activityResult);
    assertEquals(9, request.activityRequestCode);
    assertEquals("[login, vip]", request.runtimeConditions.toString());
    // The encoded "a&b" comes back as one value, and the empty parameter does not appear; the
    // request code parameter is not listed here either.
    assertEquals("{q=a&b}", request.params.toString());
  }

  @Test
  public void launchCallbackReportsWhenTheOpenedActivityCloses() {
    router.addRule(rule("page", null, Activity.class.getName(), 0));
    router.routeUri(app, "syravia://page?id=1", cb);
    // A launch with no callback registers nothing to report.
    router.routeUri(app, "syravia://page?id=2", null);
    // Robolectric hands back the most recently started intent first, so the id=2 intent comes out
    // before id=1.
    Intent second = shadowOf(app).getNextStartedActivity();
    Intent first = shadowOf(app).getNextStartedActivity();
    ActivityController<Activity> opened = Robolectric.buildActivity(Activity.class, first).create();
    assertEquals("[-1]", results.toString());
    opened.destroy();
    // Destroying the opened page reports 0 with the Intent of the launch, whose id is 1.
    assertEquals("[-1, 0:1]", results.toString());

    // a registration not matched by the next created activity fails
    router.routeUri(app, "syravia://page?id=3", cb);
    Robolectric.buildActivity(Activity.class, second).create();
    // The id=3 launch adds -1 like the first one; creating the id=2 activity instead of it reports
    // 2.
    assertEquals("[-1, 0:1, -1, 2]", results.toString());
  }

  @Test
  public void actionTargetThatCannotLoadReportsTheError() {
    router.addRule(rule("act", null, "no.such.Action.run", 0));
    router.routeUri(app, "syravia://act", cb);
    // A target that cannot be loaded reports 6 and starts no activity.
    assertEquals("[6]", results.toString());
    assertNull(shadowOf(app).getNextStartedActivity());
  }
}
