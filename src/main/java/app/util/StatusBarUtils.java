/*
 * Helpers that colour, clear or make transparent an activity's status bar and shift views so
 * content clears it. On API 21 and above the window colours the bar itself; on API 19–20 the bar
 * goes translucent and a coloured view of bar height is added instead. Bar height is read once and
 * cached in a static field shared by the sizing helpers. Fixed view ids let added views be found
 * again, so repeated calls recolour rather than stack views.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.syravia.base.utils.R;

import java.util.List;

import androidx.annotation.ColorInt;

public class StatusBarUtils {

  /**
   * Cached pixel height; 0 means not yet read, so getStatusBarHeight keeps retrying until it gets
   * a positive value.
   */
  public static int statusBarHeight;

  public static final int statusBarViewId = R.id.base_status_bar_view;
  public static final int translucentBarViewId = R.id.base_translucent_bar_view;

  public static boolean isTranslucentSupported() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
  }

  public static void addTranslucentView(Activity activity, int alpha) {
    if (activity == null) {
      return;
    }
    // Reuses the view found by id; only the first call adds one, as the last child of the content
    // frame.
    View view = activity.findViewById(translucentBarViewId);
    if (view == null) {
      view = new View(activity);
      view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
      view.setId(translucentBarViewId);
      ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
    }
    // Black at the given alpha: 0 is fully clear, 255 is opaque black.
    view.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
  }

  public static void setStatusBarColor(Activity activity, @ColorInt int color) {
    if (activity == null || activity.getWindow() == null) {
      return;
    }

    // API 21+: bar-background drawing must be on and the translucent flag off for
    // setStatusBarColor to show.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      activity.getWindow().setStatusBarColor(color);

    }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // API 19–20: the bar goes translucent, a coloured view sits beneath it, and content children
      // are padded to stay below it.
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      addStatusBarView(activity, color);
      fitChildrenToSystemWindows(activity);
    }
  }

  /**
   * The alpha, 0–255, tints the black overlay added after the bar is made transparent; nothing
   * happens below API 19.
   */
  public static void setTranslucentStatusBar(Activity activity, @ColorInt int alpha) {
    if (!isTranslucentSupported()) {
      return;
    }

    // 首先使状态栏无色透明
    setTransparentStatusBar(activity);

    //然后给内容视图添加半透明View
    addTranslucentView(activity, alpha);
  }

  public static void setTranslucentStatusBarDefault(Activity activity) {
    setTranslucentStatusBar(activity, 0);
  }

  public static void registerActivityFilter(Application context, final List<String> filterNames) {
    ActivityStartCallbacks subAdapter = new ActivityStartCallbacks() {
      @Override
      public void onActivityStarted(Activity activity) {
        if (activity == null) {
          return;
        }
        if (!CollectionUtils.isEmpty(filterNames)) {
          if (!filterNames.contains(activity.getClass().getName())) {

          }
        }
      }
    };

    context.registerActivityLifecycleCallbacks(subAdapter);
  }

  public static View addStatusBarView(Activity activity, @ColorInt int color) {
    // Added to the decor view rather than the content frame, so it sits at the window top under
    // the translucent bar.
    ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
    View statusBarView = decorView.findViewById(statusBarViewId);
    if (statusBarView == null) {
      statusBarView = new View(activity);
      statusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
      statusBarView.setId(statusBarViewId);
      decorView.addView(statusBarView);
    }

    statusBarView.setVisibility(View.VISIBLE);
    statusBarView.setBackgroundColor(color);

    return statusBarView;
  }

  public static void setTransparentStatusBar(Activity activity) {
    if (activity == null || activity.getWindow() == null) {
      return;
    }
    // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the transparent bar; the
    // padding and margin helpers then keep views clear of it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
      if (activity.getWindow().getDecorView() != null) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View
                .SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      }
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }

  private void removeStatusBarView(Activity activity) {
    if (activity == null || activity.getWindow() == null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      ViewGroup rootLayout = (ViewGroup) activity.getWindow().getDecorView();
      View statusView = rootLayout.findViewById(statusBarViewId);
      if (statusView != null) {
        rootLayout.removeView(statusView);
      }
    }
  }

  public static void fitChildrenToSystemWindows(Activity activity) {
    // Only direct ViewGroup children are changed; fitsSystemWindows pads each by the system insets
    // so it starts below the bar.
    ViewGroup rootLayout = activity.findViewById(android.R.id.content);
    if (rootLayout == null) {
      return;
    }
    int layoutCount = rootLayout.getChildCount();
    for (int i = 0; i < layoutCount; i++) {
      View subLayout = rootLayout.getChildAt(i);
      if (subLayout != null && subLayout instanceof ViewGroup) {
        subLayout.setFitsSystemWindows(true);
        ((ViewGroup) subLayout).setClipToPadding(true);
      }
    }
  }

  public static int getStatusBarHeight(Context context) {
    // A filled cache is returned at once; a null context also returns it, which is 0 before any
    // successful read.
    if (statusBarHeight > 0 || context == null) {
      return statusBarHeight;
    }
    // The platform dimen resource is tried first; reflection runs only when no such id resolves.
    int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resId > 0) {
      statusBarHeight = context.getResources().getDimensionPixelSize(resId);
    } else {
      try {
        Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
        Object dimenInstance = dimenClass.newInstance();
        // The reflected field holds a resource id, read through its string form and then resolved
        // to pixels; any failure is printed and leaves the height 0.
        int heightResId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
        statusBarHeight = context.getResources().getDimensionPixelSize(heightResId);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return statusBarHeight;
  }

  public static void addMarginTopForStatusBar(View view) {
    if (view == null || !isTranslucentSupported()) {
      return;
    }

    if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      // Adds the bar height to the current top margin and keeps the other margins; views without
      // margin params are left alone, and each call adds again.
      ViewUtils.setMargins(view, ViewUtils.KEEP, ((ViewGroup.MarginLayoutParams) view.getLayoutParams()
              ).topMargin + getStatusBarHeight(view.getContext()), ViewUtils.KEEP, ViewUtils.KEEP);
    }
  }

  /**
   * Grows top padding and height by the bar height so content keeps its space. For example, 48px
   * high with a 24px bar becomes 72px. Before layout the height comes from the layout params; a
   * wrap_content or match_parent height is kept, and the padding makes the room.
   */
  public static void setPaddingTopWithStatusBar(View view) {
    if (view == null || !isTranslucentSupported()) {
      return;
    }

    int statusBarHeight = getStatusBarHeight(view.getContext());
    // Padding grows on every call, so calling twice adds the height twice.
    ViewUtils.setPadding(view, ViewUtils.KEEP, view.getPaddingTop() + statusBarHeight, ViewUtils.KEEP, ViewUtils.KEEP);
    // An unmeasured view reports 0, so the declared height is used; wrap_content (-2) and
    // match_parent (-1) fail the check below.
    int height = view.getHeight() > 0 || view.getLayoutParams() == null
        ? view.getHeight() : view.getLayoutParams().height;
    if (height > 0) {
      ViewUtils.setSize(view, ViewUtils.KEEP, height + statusBarHeight);
    }
  }

  public static void clearTransparentStatusBar(Activity activity) {
    if (activity == null || activity.getWindow() == null) {
      return;
    }
    // Clears the window flags only; the system UI visibility flags set by setTransparentStatusBar
    // stay as they are.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }

  public static void setStatusBarPadding(View view) {
    if (view == null) {
      return;
    }

    // The height becomes the bar height, or 0 below API 19, with the width passed as
    // ViewUtils.KEEP.
    int padding = isTranslucentSupported() ? getStatusBarHeight(view.getContext()) : 0;
    ViewUtils.setSize(view, ViewUtils.KEEP, padding);
  }
}
