/*
 * Classifies the running device as tablet, foldable or ordinary phone and turns that into grid
 * column counts. The tablet and foldable checks combine vendor feature flags read by reflection, a
 * framework boolean resource, the configured screen-size class, the physical diagonal and the
 * long-to-short screen ratio. Each probe catches its own exceptions and reports false. Both
 * results are memoised in static fields for the life of the process, so the first Context passed
 * decides them, and only the foldable result can be cleared. The column helpers read orientation
 * on every call and add an offset to the caller's base count.
 */
package device.display;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

import app.util.AppUtils;

/**
 * 设备类型判断工具类
 */
public class DeviceTypeUtils {

    public static final int TWO_COLUMNS = 2;
    public static final int THREE_COLUMNS = 3;
    /**
     * Threshold for isLowAspectRatio: 1.7777778 is 16/9, so a 1080x1920 phone (ratio 1.7777778) is
     * not low, while a 1600x2560 screen (ratio 1.6) is.
     */
    public static final float FOLD_ASPECT_RATIO = 1.7777778f;
    /**
     * null means not computed yet; it is filled on the first isTabletDevice call and nothing here
     * resets it.
     */
    public static Boolean cachedTablet;
    /**
     * null means not computed yet; resetFoldableCache sets it back to null so the next
     * isFoldableDevice call probes again.
     */
    public static Boolean cachedFoldable;

    /**
     * Returns a Configuration.ORIENTATION_* constant, falling back to portrait when the context is
     * null or its resources cannot be read.
     */
    public static int getOrientation(Context context) {
        if (context == null) {
            return Configuration.ORIENTATION_PORTRAIT; // 默认返回竖屏
        }
        try {
            return context.getResources().getConfiguration().orientation;
        } catch (Exception e) {
            e.printStackTrace();
            return Configuration.ORIENTATION_PORTRAIT; // 默认返回竖屏
        }
    }

    /**
     * 当前设备是否为平板
     */
    public static boolean isTabletDevice(Context context) {
        if (cachedTablet != null) {
            return cachedTablet;
        }
        // A true result from any one of the five probes marks the device a tablet. They are
        // evaluated left to right and stop at the first true, so the display-metric probes run
        // only when both feature checks are false.
        if (!hasOplusTabletFeature()
                && !isFtTablet()
                && !isLargeScreenLayout(context)
                && !isLargeDiagonalScreen(context)
                && !isLowAspectRatio(context)) {
            cachedTablet = false;
            return cachedTablet;
        }
        cachedTablet = true;
        return cachedTablet;
    }

    /**
     * 当前设备是否为折叠屏
     */
    public static boolean isFoldableDevice(Context context) {
        if (cachedFoldable != null) {
            return cachedFoldable;
        }
        // A foldable needs a fold signal (the vendor flag, the FtDeviceInfo type or the framework
        // lid resource) and also a ratio below 16:9. A fold-capable device measured while its
        // screen is tall and narrow therefore yields false, and that result is cached until
        // resetFoldableCache.
        if ((!hasOplusFoldFeature() && !isFtFoldable() && !hasLidControlsDisplayFold(context))
                || !isLowAspectRatio(context)) {
            cachedFoldable = false;
            return cachedFoldable;
        }
        cachedFoldable = true;
        return cachedFoldable;
    }

    /**
     * Call when the display may have changed, for example after unfolding, so the next
     * isFoldableDevice call measures the aspect ratio again.
     */
    public static void resetFoldableCache() {
        cachedFoldable = null;
    }

    /**
     * Gets the vendor feature-config singleton by reflection and asks it for the fold hardware
     * flag. When that class does not exist, the exception is printed and false is returned, and a
     * non-Boolean answer also counts as false.
     */
    public static boolean hasOplusFoldFeature() {
        boolean result = false;
        try {
            Class<?> confManager = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Object instance = confManager.getMethod("getInstance").invoke(null);
            Object hasFeature = confManager.getDeclaredMethod("hasFeature", String.class)
                    .invoke(instance, "oplus.hardware.type.fold");
            if (hasFeature instanceof Boolean) {
                result = (Boolean) hasFeature;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the same reflective lookup as hasOplusFoldFeature, but asks for the tablet hardware
     * flag.
     */
    public static boolean hasOplusTabletFeature() {
        boolean result = false;
        try {
            Class<?> confManager = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Object instance = confManager.getMethod("getInstance").invoke(null);
            Object hasFeature = confManager.getDeclaredMethod("hasFeature", String.class)
                    .invoke(instance, "oplus.hardware.type.tablet");
            if (hasFeature instanceof Boolean) {
                result = (Boolean) hasFeature;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isFtFoldable() {
        try {
            Class<?> ftDeviceInfo = Class.forName("android.util.FtDeviceInfo");
            Method getDeviceType = ftDeviceInfo.getMethod("getDeviceType");
            // Only the exact string "foldable" counts, so a null or any other return value gives
            // false.
            return "foldable".equals(getDeviceType.invoke(ftDeviceInfo));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean hasLidControlsDisplayFold(Context context) {
        try {
            // getIdentifier returns 0 when the framework has no resource of that name, so a
            // missing resource gives false instead of throwing.
            int resId = context.getResources().getIdentifier("config_lidControlsDisplayFold", "bool", "android");
            if (resId > 0) {
                return context.getResources().getBoolean(resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isFtTablet() {
        try {
            Class<?> ftDeviceInfo = Class.forName("android.util.FtDeviceInfo");
            Method getDeviceType = ftDeviceInfo.getMethod("getDeviceType");
            return "tablet".equals(getDeviceType.invoke(ftDeviceInfo));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isLargeScreenLayout(Context context) {
        try {
            int screenLayout = context.getResources().getConfiguration().screenLayout;
            int sizeMask = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            // The size values are ordered small < normal < large < xlarge, so both large and
            // xlarge layouts pass.
            return sizeMask >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isLargeDiagonalScreen(Context context) {
        try {
            final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final Display display = windowManager.getDefaultDisplay();
            final DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // Each side in inches is its pixel count divided by the dots per inch on that axis.
            // For example, 1600 px and 2560 px at 320 dpi give 5 and 8 inches and a diagonal of
            // about 9.43, which passes the 7-inch test.
            double x = Math.pow(outMetrics.widthPixels / outMetrics.xdpi, 2);
            double y = Math.pow(outMetrics.heightPixels / outMetrics.ydpi, 2);
            return Math.sqrt(x + y) >= 7.0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 屏幕长宽比是否小于 16:9
     */
    public static boolean isLowAspectRatio(Context context) {
        try {
            if (context == null || context.getResources() == null) {
                return false;
            }
            // Dividing the longer side by the shorter one gives the same ratio in portrait and
            // landscape. A zero side makes the float division give Infinity or NaN, and both fail
            // the comparison, so the result is false.
            float ratio = (float) Math.max(AppUtils.getScreenWidth(context), AppUtils.getScreenHeight(context)) / (float) Math.min(AppUtils.getScreenWidth(context), AppUtils.getScreenHeight(context));
            return ratio < FOLD_ASPECT_RATIO;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取适配折叠屏的列数
     */
    public static int getFoldAdjustedColumns(Context context, int baseColumns) {
        // Offsets added to baseColumns are 1 on a foldable or tablet in either orientation, 2 on a
        // landscape phone and 0 on a portrait phone. With baseColumns 3, a landscape phone gets 5
        // and a portrait phone keeps 3.
        boolean isLandscape = isLandscape(context);
        int adjustment = 0;
        if (isLandscape) {
            // isFoldableDevice runs first, so isTabletDevice runs and fills its cache only when
            // the device is not foldable.
            if (isFoldableDevice(context) || isTabletDevice(context)) {
                adjustment = 1;
            } else {
                adjustment = 2;
            }
        } else {
            if (isFoldableDevice(context) || isTabletDevice(context)) {
                adjustment = 1;
            } else {
                adjustment = 0;
            }
        }
        return baseColumns + adjustment;
    }

    /**
     * 获取适配平板的列数
     */
    public static int getTabletAdjustedColumns(Context context, int baseColumns) {
        // Same shape as getFoldAdjustedColumns with larger landscape offsets: 2 on a foldable or
        // tablet and 3 on a phone. Portrait adds 1 or 0. With baseColumns 2, a landscape phone
        // gets 5 and a landscape tablet 4.
        boolean isLandscape = isLandscape(context);
        int adjustment = 0;
        if (isLandscape) {
            if (isFoldableDevice(context) || isTabletDevice(context)) {
                adjustment = 2;
            } else {
                adjustment = 3;
            }
        } else {
            if (isFoldableDevice(context) || isTabletDevice(context)) {
                adjustment = 1;
            } else {
                adjustment = 0;
            }
        }
        return baseColumns + adjustment;
    }

    public static int getGridColumns(Context context) {
        // Uses only the aspect ratio, not the cached device type. It returns three columns below
        // 16:9 and two otherwise, including when the ratio cannot be read.
        boolean isLowAspect = isLowAspectRatio(context);
        return isLowAspect ? THREE_COLUMNS : TWO_COLUMNS;
    }
}
