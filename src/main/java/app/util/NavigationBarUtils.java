/*
 * Detects whether the device shows an on-screen navigation bar, measures its height, and adjusts
 * windows and views for it. Detection first checks the framework config and the qemu.hw.mainkeys
 * system property. If that finds no bar, it compares real and app display sizes. Height lookup and
 * view adjustment both run that check first, and the measured height is cached in a static field.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class NavigationBarUtils {

    /**
     * Cached pixel height; stays 0 until a positive value is read, then is reused by all later
     * calls.
     */
    public static int navigationBarHeight;


    public static boolean hasNavigationBar(Context context) {
        boolean hasBar = false;
        Resources res = context.getResources();
        // Reads the framework's own config flag; an id of 0 means the flag is not defined, and
        // hasBar stays false.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId > 0) {
            hasBar = res.getBoolean(resourceId);
        }
        String sNavBarOverride = null;
        // SystemProperties is hidden API, so it is reached by reflection; any failure leaves the
        // override null, and the config value stands.
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class);
            sNavBarOverride = (String) m.invoke(c, "qemu.hw.mainkeys");
        } catch (Exception e) {
        }

        // A value of 1 reports hardware keys and means no bar; 0 forces a bar; any other value
        // keeps the config result.
        if ("1".equals(sNavBarOverride)) {
            hasBar = false;
        } else if ("0".equals(sNavBarOverride)) {
            hasBar = true;
        }
        return hasBar;
    }


    public static int getNavigationBarHeight(Context context) {
        // The bar check runs on every call, even when the height is already cached.
        if (!checkNavigationBarByMetrics(context))
            return 0;

        if (navigationBarHeight > 0)
            return navigationBarHeight;

        Resources res = context.getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // If the dimension is missing, the cache stays 0 and the lookup repeats on the next call.
        if (resourceId > 0) {
            navigationBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }


    public static boolean checkNavigationBarByMetrics(Context context) {
        if (context == null)
            return false;

        boolean result = hasNavigationBar(context);
        // The metrics fallback runs only when the config check finds no bar.
        if (!result) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (context.getSystemService(Context.WINDOW_SERVICE) == null)
                    return false;

                Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

                DisplayMetrics realDisplayMetrics = new DisplayMetrics();
                d.getRealMetrics(realDisplayMetrics);

                int realHeight = realDisplayMetrics.heightPixels;
                int realWidth = realDisplayMetrics.widthPixels;

                DisplayMetrics displayMetrics = new DisplayMetrics();
                d.getMetrics(displayMetrics);

                int displayHeight = displayMetrics.heightPixels;
                int displayWidth = displayMetrics.widthPixels;

                // A bar makes the app area smaller than the real screen. For example, a real size
                // of 1080x2340 against an app size of 1080x2214 differs by 126 pixels in height,
                // giving true.
                result = (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
            } else {
                // Before API 17 there is no real-metrics call, so a device lacking both a menu key
                // and a back key is taken to have an on-screen bar.
                result = !ViewConfiguration.get(context).hasPermanentMenuKey()
                        && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            }
        }
        return result;
    }


    public static void setNavigationBarColor(Activity activity, @androidx.annotation.ColorInt int color) {
        if (activity == null)
            return;

        if (activity.getWindow() == null)
            return;

        // Window.setNavigationBarColor exists from API 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;

        activity.getWindow().setNavigationBarColor(color);
    }

    public static void setTranslucentNavigation(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // The flag lets window content extend behind the navigation bar.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }


    public static void adjustViewForNavigationBar(View view) {
        if (view == null) {
            return;
        }

        if (!checkNavigationBarByMetrics(view.getContext())) {
            return;
        }

        // Each call adds the height to the current bottom margin, so calling this twice on one
        // view adds it twice.
        int height = getNavigationBarHeight(view.getContext());

        if (height < 0) {
            return;
        }

        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // The other sides keep their current margins; only the bottom margin grows by the bar
            // height.
            ViewUtils.setMargins(view, ViewUtils.KEEP, ViewUtils.KEEP, ViewUtils.KEEP,
                    ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin + height);
        }
    }
}
