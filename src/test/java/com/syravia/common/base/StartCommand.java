/*
 * Routes the URI given as -Durl and reports on stdout the matched rule, the started service and
 * the started activity; when that activity's class is an Activity, it is built with the same
 * intent, its visible texts are printed and its decor view is drawn to a PNG under target/.
 * Nothing is asserted; the printout is the result.
 */
package com.syravia.common.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syravia.bundleframework.basic.BundlePlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.route.RouteCallback;
import app.route.RouteRequest;
import app.route.RouteRule;
import bundle.core.ClassLoaders;

/**
 * The start command (see README): Robolectric creates the Application from the manifest, then the
 * URI in -Durl is routed through BundlePlatform.router and what opened is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {
  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    String url = System.getProperty("url");
    System.out.println("application: " + app.getClass().getName() + ", uri: " + url);
    RouteRule rule = BundlePlatform.getFrameworkContext().getRouter().table.findRule(new RouteRequest(app, Uri.parse(url)));
    System.out.println("route: " + (rule == null ? "none, goes out as an external intent" : rule.target));
    // A callback is passed only when a rule matched: as BaseApplicationTest shows, an unmatched
    // URI with a callback is only reported back, while without one it leaves as an external intent
    // that is printed below.
    BundlePlatform.router(app, url, rule == null ? null : new RouteCallback() {
      @Override
      public void onResult(int code, Object data) {
        System.out.println("result: code " + code + (data == null ? "" : ", " + data));
      }
    });
    // Idling lets work posted by the routing run before the started service and activity are read.
    shadowOf(Looper.getMainLooper()).idle();
    Intent service = shadowOf(app).getNextStartedService();
    if (service != null) {
      System.out.println("started service: " + service.toUri(0));
    }
    Intent intent = shadowOf(app).getNextStartedActivity();
    if (intent == null) {
      System.out.println("opened: nothing");
      return;
    }
    System.out.println("opened: " + intent.getAction() + " " + intent.toUri(0));
    // Intents without an explicit component, such as external ACTION_VIEW ones, stop here;
    // otherwise the class name is resolved with ClassLoaders.loadClass, and a null or non-Activity
    // class also ends the run.
    Class<?> target = intent.getComponent() == null ? null : ClassLoaders.loadClass(intent.getComponent().getClassName(), null);
    if (target == null || !Activity.class.isAssignableFrom(target)) {
      return;
    }
    // The activity gets the routed intent so it sees the same extras; the second idle lets work it
    // posts while starting show up in the texts and the screenshot.
    Activity activity = Robolectric.buildActivity(target.asSubclass(Activity.class), intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    View root = activity.getWindow().getDecorView();
    printTexts(root);
    // createBitmap rejects zero sizes, so an unlaid-out decor view still yields a 1x1 bitmap;
    // NATIVE graphics mode makes draw() produce real pixels.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // Named after the activity class and resolved against the working directory.
    File png = new File("target/start-" + target.getSimpleName() + ".png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot: " + png.getAbsolutePath());
  }

  /**
   * Walks the view tree depth first and prints each shown TextView with non-empty text; isShown
   * also needs every ancestor visible, so texts inside hidden containers are skipped.
   */
  static void printTexts(View view) {
    if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
      System.out.println("text: " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
