/*
 * Entry point for navigation. routeUri and route build a request, move it to the main thread, and
 * look up a rule in the RouteTable. A matched rule is passed to ActivityLauncher as a
 * LaunchRequest; an unmatched request goes to ExternalLauncher. While a throttle started by
 * startThrottle is active, every request is refused with CODE_THROTTLED until it expires after 60
 * seconds or clearThrottle runs. The constructor copies the host filter and default scheme from
 * LogConfig and initializes LaunchCallbackTracker with the application.
 */
package app.route;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import bundle.core.LogConfig;
import app.launch.callback.ActivityLauncher;
import app.launch.callback.LaunchCallbackTracker;
import app.launch.callback.LaunchRequest;

public class Router {
  public final RouteTable table = new RouteTable();
  public String defaultScheme;
  public Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Long.MIN_VALUE means no throttle, since any uptime is larger.
   */
  public long throttleUntil = Long.MIN_VALUE;

  public ExternalLauncher externalLauncher = new ExternalLauncher();


  public Router(LogConfig config) {
    table.setHostFilter(config.hosts, config.blockEmptyHost);
    defaultScheme = config.defaultScheme;
    LaunchCallbackTracker.init(config.application);
  }

  private boolean isThrottled() {
    // uptimeMillis stops during deep sleep, so the window does not run down while the device
    // sleeps.
    return throttleUntil > SystemClock.uptimeMillis();
  }

  public void removeRule(RouteRule rule) {
    table.removeRule(rule);
  }

  /** 清除频率限定 */
  public void clearThrottle() {
    throttleUntil = Long.MIN_VALUE;
  }

  public void addRule(RouteRule rule) {
    table.addRule(rule);
  }

  /** 规定时间内 外部调用无效 */
  public void startThrottle() {
    int ms = 60_000;
    // The window ends 60,000 ms, or 60 seconds, from now.
    throttleUntil = SystemClock.uptimeMillis() + ms;
  }

  private void routeNow(final RouteRequest request, RouteCallback cb) {
    RouteRule rule;
    // Anything thrown during lookup or launch is logged and swallowed, and the callback is not
    // told.
    try {
      rule = table.findRule(request);
      routeWithRule(request, rule, cb);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  public void routeUri(Context context, String uriString, RouteCallback cb) {
    if (uriString == null) return;
    if (uriString.startsWith("//")) {
      uriString = "http:" + uriString;
    }
    route(new RouteRequest(context, Uri.parse(uriString)), cb);
  }

  private void submitTask(RouteRequest request, RouteRule rule, RouteCallback cb) {
    LaunchRequest task = new LaunchRequest(request, rule, cb);
    ActivityLauncher.launch(task);
  }

  public void route(final RouteRequest request, final RouteCallback cb) {
    if (request == null) return;
    // On the main thread routing runs at once; from other threads it is posted, so the result
    // comes later.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      routeNow(request, cb);
    } else {
      handler.post(
          new Runnable() {
            @Override
            public void run() {
              routeNow(request, cb);
            }
          });
    }
  }

  public void routeWithRule(RouteRequest request, RouteRule rule, RouteCallback cb) {
    // The throttle is checked when routing actually runs, after any post. With no callback, a
    // throttled request is dropped silently.
    if (isThrottled()) {
      if (cb != null) {
        cb.onResult(RouteCallback.CODE_THROTTLED, null);
      }
      return;
    }
    if (rule != null) {
      submitTask(request, rule, cb);
    } else {
      // Replaceable through setExternalLauncher.
      externalLauncher.launch(request, cb, defaultScheme);
    }
  }

  public String getDefaultScheme() {
    return defaultScheme;
  }

  public void setDefaultScheme(String defaultScheme) {
    this.defaultScheme = defaultScheme;
  }

  public void setExternalLauncher(ExternalLauncher externalLauncher) {
    this.externalLauncher = externalLauncher;
  }
}
