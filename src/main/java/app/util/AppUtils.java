/*
 * Static helpers for an Android app: cached lookups of this package's name, version, label and
 * signing-certificate hash; storage-directory selection; screen measurement and dp/px conversion;
 * device and ROM checks; toasts and soft-keyboard control; hashing, masking and random helpers;
 * and intents that launch apps, install APKs, open files and open store pages. Most helpers read
 * the shared appContext field, so setAppContext must run before them. Several lookups keep their
 * result in static cache fields, which count as empty while they hold zero or an empty string and
 * are filled on the first successful lookup. The screen helpers reach an Activity from any Context
 * through getActivity, so they can use the full display size. The install path can first pass
 * through a permission request before it builds a FileProvider URI or a file URI.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Random;
import java.util.Scanner;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.permission.PermissionCallback;
import app.util.permission.PermissionHelper;
import androidx.annotation.StringRes;

/**
 * Holds no instance state. All shared state is in the public static fields below, which callers
 * can also read or overwrite directly.
 */
public class AppUtils {

    /**
     * Application-wide context that setAppContext stores as context.getApplicationContext(). Every
     * helper that dereferences it directly throws NullPointerException if setAppContext has not
     * run.
     */
    public static Context appContext;
    /**
     * Lazy caches for the matching getters. An empty string, or a value that is not positive,
     * counts as not loaded, so a lookup that yields null, empty or 0 is repeated on the next call.
     */
    public static String versionNameCache;
    public static int versionCodeCache;
    public static String packageNameCache;
    public static String appNameCache;
    /**
     * Pixel lengths of the shorter and the longer screen side, written by getScreenShortSide and
     * getCachedScreenHeight. Once positive, they are returned for any later context without
     * measuring again.
     */
    public static int shortSideCache;
    public static int longSideCache;
    /**
     * Lowercase hex MD5 of the first signing certificate, filled by getSignatureMd5.
     */
    public static String signatureMd5;

    /**
     * isMiui holds the answer; miuiChecked records that the class probe in isMiui() has finished,
     * so later calls return isMiui without probing again.
     */
    public static boolean isMiui = false;
    public static boolean miuiChecked = false;


    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 设置 Context
     */
    public static void setAppContext(Context context) {
        // Fails at once with a named cause, rather than later inside an unrelated helper that
        // dereferences appContext.
        if (context == null) throw new NullPointerException("context must not null");
        appContext = context.getApplicationContext();
    }

    /**
     * 获取获取应用的PackageInfo
     */
    public static PackageInfo getPackageInfo() {
        try {
            // Asks PackageManager for this app's own package on every call; the caching getters
            // sit on top of it. Any exception is printed and becomes a null result, and callers
            // check for that null before reading fields.
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取应用程序名称
     */
    public static String getAppName() {
        if (!TextUtils.isEmpty(appNameCache)) return appNameCache;
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo == null) {
            return null;
        }

        try {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo == null) return null;
            // labelRes is the resource id behind android:label. If the label has no resource id,
            // getString throws, and the catch returns null. Only a successful lookup fills
            // appNameCache.
            return appNameCache = appContext.getResources().getString(applicationInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取签名的md5
     */
    public static String getSignatureMd5() {
        if (!TextUtils.isEmpty(signatureMd5)) return signatureMd5;
        try {
            // GET_SIGNATURES returns the signing certificates, and only signatures[0] is hashed,
            // giving 32 hex characters through getMd5Hex. A NameNotFoundException returns "" and
            // leaves the cache empty, so the next call tries again.
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return signatureMd5 = getMd5Hex(packageInfo.signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取文件下载保存目录
     */
    public static String getDownloadDir() {
        // Uses a "download" folder inside the internal files dir, or inside the cache dir when the
        // files dir does not exist. mkdirs also creates any missing parent folders.
        File file = appContext.getFilesDir().exists() ? new File(appContext.getFilesDir(), "download")
                : new File(appContext.getCacheDir(), "download");
        if (!file.exists()) file.mkdirs();
        return file.toString();
    }

    /**
     * md5
     */
    public static String getMd5Hex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(bytes);
            byte[] digest = md5.digest();
            // 0xFF & b turns the signed byte into 0..255, so negative bytes do not print as
            // ffffffxx, and a single hex digit gets a leading zero. For example, byte -1 gives
            // "ff" and byte 10 gives "0a". If MD5 is unavailable, the builder stays empty and ""
            // is returned.
            for (byte _digest : digest) {
                if (Integer.toHexString(0xFF & _digest).length() == 1) {
                    stringBuilder.append("0").append(Integer.toHexString(0xFF & _digest));
                } else {
                    stringBuilder.append(Integer.toHexString(0xFF & _digest));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 获取sd卡，Download优先
     */
    public static String getStorageDirDownloadsFirst() {
        File file;
        // When shared storage is mounted, returns the first existing public folder in the order
        // Downloads, DCIM, Pictures, or else the storage root. When it is not mounted, the order
        // is the app's external cache dir, then files/download (created if missing), then the
        // internal cache dir.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).exists()) {
                file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            } else if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).exists()) {
                file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            } else if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).exists()) {
                file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            } else {
                return Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        } else {
            // getExternalCacheDir can return null when shared storage is unavailable, so it is
            // checked for null before exists() is called.
            if (appContext.getExternalCacheDir() != null && appContext.getExternalCacheDir().exists()) {
                file = appContext.getExternalCacheDir();
            } else if (appContext.getFilesDir().exists()) {
                file = new File(appContext.getFilesDir() + File.separator + "download");
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else {
                file = appContext.getCacheDir();
            }
        }
        return file.toString();
    }

    /**
     * 获取sd卡，Pictures优先
     */
    public static String getStorageDirPicturesFirst() {
        File file;
        // Same fallback chain as getStorageDirDownloadsFirst, but the public folders are tried in
        // the order Pictures, DCIM, Downloads.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).exists()) {
                file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            } else if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).exists()) {
                file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            } else if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).exists()) {
                file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            } else {
                return Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        } else {
            if (appContext.getExternalCacheDir() != null && appContext.getExternalCacheDir().exists()) {
                file = appContext.getExternalCacheDir();
            } else if (appContext.getFilesDir().exists()) {
                file = new File(appContext.getFilesDir() + File.separator + "download");
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else {
                file = appContext.getCacheDir();
            }
        }
        return file.toString();
    }

    /**
     * 获取sd卡，Dcim优先
     */
    public static String getStorageDirDcimFirst() {
        File file;
        // Same fallback chain as getStorageDirDownloadsFirst, but the public folders are tried in
        // the order DCIM, Pictures, Downloads.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).exists()) {
                file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            } else if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).exists()) {
                file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            } else if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).exists()) {
                file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            } else {
                return Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        } else {
            if (appContext.getExternalCacheDir() != null && appContext.getExternalCacheDir().exists()) {
                file = appContext.getExternalCacheDir();
            } else if (appContext.getFilesDir().exists()) {
                file = new File(appContext.getFilesDir() + File.separator + "download");
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else {
                file = appContext.getCacheDir();
            }
        }
        return file.toString();
    }

    /**
     * 获取包名
     */
    public static String getPackageName() {
        if (!TextUtils.isEmpty(packageNameCache)) return packageNameCache;
        if (getPackageInfo() == null) {
            return null;
        }
        // getPackageInfo is called twice here, so a lookup that fails between the two calls
        // throws a NullPointerException.
        return packageNameCache = getPackageInfo().packageName;
    }

    /**
     * 获取应用版本号
     */
    public static int getVersionCode() {
        // The cache counts only when positive, so a versionCode of 0 is looked up again on every
        // call.
        if (versionCodeCache > 0) return versionCodeCache;
        if (getPackageInfo() == null) {
            return -1;
        }
        return versionCodeCache = getPackageInfo().versionCode;
    }

    /**
     * 获取应用版本名称
     */
    public static String getVersionName() {
        if (!TextUtils.isEmpty(versionNameCache)) return versionNameCache;
        if (getPackageInfo() == null) {
            return null;
        }
        return versionNameCache = getPackageInfo().versionName;
    }

    /**
     * 判断当前版本是否不低于指定版本
     */
    public static boolean isCurrentVersionAtLeast(String version) {
        // Compares dot-separated numeric segments from left to right. For example, current
        // "2.10.1" against "2.9" returns true at the second segment (9 < 10). Current "1.2.0"
        // against "1.2" returns true because current has an extra segment. Current "1.2" against
        // "1.2.0" returns false. A non-numeric segment such as "1.2-beta" makes parseInt throw,
        // and the result is false.
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        String current = getVersionName();
        if (StringUtils.isEmpty(current)) {
            return false;
        }
        // Exact string equality returns true before any parsing, so a version that has non-numeric
        // parts still matches itself.
        if (StringUtils.isNotEmpty(current) && current.equals(version)) {
            return true;
        }
        // split takes a regular expression, so the dot is escaped; an unescaped "." would match
        // every character.
        String[] currentParts = current.split("\\.");
        String[] targetParts = version.split("\\.");
        try {
            for (int i = 0; i < currentParts.length; i++) {
                if (i < targetParts.length && targetParts[i] != null) {
                    int currentValue = Integer.parseInt(currentParts[i]);
                    int targetValue = Integer.parseInt(targetParts[i]);
                    if (targetValue < currentValue) {
                        return true;
                    }
                    if (targetValue > currentValue) {
                        return false;
                    }
                } else if (currentParts[i] != null) {
                    // Every earlier segment was equal and current has more segments than the
                    // target, so current counts as newer.
                    return true;
                }
            }
            // Every segment of current equals the target's leading segments, and the target has at
            // least as many segments; equal strings already returned true above.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断SD卡是否可用
     */
    public static boolean isSdCardMounted() {
        // MEDIA_MOUNTED means shared storage is present with read and write access.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断是或否华为机型
     */
    public static boolean isHuawei() {
        String manufacturer = android.os.Build.MANUFACTURER;
        // Case-sensitive substring test on MANUFACTURER, so only the upper-case form matches.
        return (manufacturer != null && manufacturer.contains("HUAWEI"));
    }

    /**
     * 判断是否为主线程
     */
    public static boolean isMainThread() {
        // Compares Thread objects directly, so it gives the right answer when called from any
        // thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }


    /**
     * 是否为Android Q或此以上
     */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAndroidLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * @return 是否为 Oppo或OnePlus或realme品牌
     */
    public static boolean isOppoFamily() {
        // BRAND is compared ignoring case against each of the three names.
        return Build.BRAND.equalsIgnoreCase("OPPO") || Build.BRAND.equalsIgnoreCase("OnePlus") || Build.BRAND.equalsIgnoreCase("realme");
    }

    /**
     * 判断机型是否为Miui系统
     */
    public static boolean isMiui() {
        if (!miuiChecked) {
            try {
                // The check succeeds only if the class can be loaded. A ClassNotFoundException is
                // printed and recorded through miuiChecked, so later calls return false without
                // probing again.
                Class.forName("miui.os.Build");
                isMiui = true;
                miuiChecked = true;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                miuiChecked = true;
            }
        }
        return isMiui;
    }

    /**
     * @return 是否为 vivo 品牌
     */
    public static boolean isVivo() {
        // Matches only the exact strings "vivo" and "VIVO"; a mixed-case brand such as "Vivo"
        // returns false.
        return "vivo".equals(DeviceInfo.getBrand()) || "VIVO".equals(DeviceInfo.getBrand());
    }

    /**
     * 判断ROM类型是否为2
     */
    public static boolean isSpecialRom() {
        return StatusBarHelper.getRomType() == 2;
    }

    /**
     * 打开应用设置详情
     */
    public static void openAppSettings(Context context) {
        try {
            // Opens this app's page in system settings. FLAG_ACTIVITY_NEW_TASK allows a
            // non-Activity context to start it. If the start throws, a fixed toast message is
            // shown instead.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "请自行在设置-应用管理-示例应用-权限管理中给予创建桌面快捷方式权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 弹吐司
     */
    public static void showToast(String msg) {
        // Null or empty messages show nothing. The toast uses appContext, so it is not tied to any
        // Activity.
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 弹吐司
     */
    public static void showLongToast(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 弹Toast
     */
    public static void showToast(@StringRes int resId) {
        // getString throws Resources.NotFoundException for an id that does not exist.
        showToast(appContext.getString(resId));
    }

    /**
     * 弹长Toast
     */
    public static void showLongToast(@StringRes int resId) {
        showLongToast(appContext.getString(resId));
    }

    /**
     * 打开App
     */
    public static void launchApp(Context context, String packageName) throws PackageManager.NameNotFoundException {
        try {
            // Package lookups go through appContext, while the activity is started from the
            // caller's context. A NameNotFoundException is caught and printed here, so it does not
            // reach the caller.
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(packageName, 0);
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.setPackage(packageInfo.packageName);
            // The query filters only on ACTION_MAIN and the package, with no launcher category, so
            // the first ACTION_MAIN activity in the returned order is the one started. If none is
            // found, nothing happens.
            List<ResolveInfo> resolveInfoList = appContext.getPackageManager().queryIntentActivities(intent, 0);
            ResolveInfo info = resolveInfoList.isEmpty() ? null : resolveInfoList.iterator().next();
            if (info != null) {
                String activityPackage = info.activityInfo.packageName;
                String activityClass = info.activityInfo.name;
                Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                // FLAG_ACTIVITY_NEW_TASK is needed to start from a non-Activity context.
                // RESET_TASK_IF_NEEDED lets an existing task of that app be brought forward as it
                // would be from a launcher.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                ComponentName cn = new ComponentName(activityPackage, activityClass);
                launchIntent.setComponent(cn);
                context.startActivity(launchIntent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // A null context gives 0. On API 17 and later, when an Activity can be reached,
        // getRealMetrics gives the full display size; otherwise the app's Resources display
        // metrics are used. The width follows the current orientation.
        if (context == null) return 0;
        int widthPixels = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = getActivity(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        } else {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        if (displayMetrics != null) {
            widthPixels = displayMetrics.widthPixels;
        }
        return widthPixels;
    }

    /**
     * 获取屏幕短边
     */
    public static int getScreenShortSide(Context context) {
        if (context == null) return 0;
        // Cached after the first positive measurement, whatever context or rotation comes later.
        // min(width, height) makes the value independent of orientation; for example, 1080x2340
        // gives 1080 either way.
        if (shortSideCache > 0) return shortSideCache;
        int shortSide = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = getActivity(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        } else {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        if (displayMetrics != null) {
            shortSide = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
        return shortSideCache = shortSide;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // Same source choice as getScreenWidth, but reads heightPixels. This value is not cached,
        // so it changes with rotation.
        if (context == null) return 0;
        int heightPixels = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = getActivity(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            heightPixels = displayMetrics.heightPixels;
        } else {
            displayMetrics = context.getResources().getDisplayMetrics();
            if (displayMetrics != null) {
                heightPixels = displayMetrics.heightPixels;
            }
        }
        return heightPixels;
    }

    /**
     * 获取屏幕长边
     */
    public static int getCachedScreenHeight(Context context) {
        // Returns the longer screen side. Only the Activity branch fills longSideCache and saves
        // "screen_height" in the "utils" preferences. The other branch returns a saved value from
        // an earlier Activity measurement if there is one (useful in a new process that has no
        // Activity), or else the longer side of the Resources metrics, which it does not cache.
        if (context == null) return 0;
        if (longSideCache > 0) {
            return longSideCache;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = getActivity(context);
        int heightPixels = 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences("utils", Context.MODE_PRIVATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            heightPixels = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
            longSideCache = heightPixels;
            // apply() writes the preference in the background, so this call does not wait for
            // disk.
            sharedPreferences.edit().putInt("screen_height", longSideCache).apply();
        } else {
            if (sharedPreferences.contains("screen_height")) {
                return sharedPreferences.getInt("screen_height", 0);
            }
            displayMetrics = context.getResources().getDisplayMetrics();
            if (displayMetrics != null) {
                heightPixels = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
            }
        }
        return heightPixels;
    }


    /**
     * 获取屏幕长宽比
     */
    public static float getScreenAspectRatio(Context context) {
        // This is height divided by width. For example, 2340 / 1080 ≈ 2.17. A zero width, such as
        // a null context, gives Infinity or NaN.
        return getScreenHeight(context) * 1.0f / getScreenWidth(context);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(float dpValue) {
        // Multiplies by the density and adds 0.5 before truncating, which rounds positive results
        // to the nearest integer. For example, at density 2.75, 10dp gives 27.5 + 0.5 = 28, and
        // 16dp gives 44.5, which truncates to 44.
        float scale = appContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        // Same rounding, but uses the caller's context, whose resources may carry a different
        // configuration from appContext.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(float pxValue) {
        // Inverse of dpToPx with the same rounding. For example, 100px at density 2.75 gives 36.36
        // + 0.5, which truncates to 36.
        float scale = appContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 随机生成一个长度为N的不重复的array，区间[min,max)
     *
     * @param min  最小数值，区间左端值
     * @param max  最大数值，区间右端值
     * @param size 需要的数组长度
     */
    public static int[] randomArray(int min, int max, int size) {
        // Returns null when the range [min, max) has fewer values than size, or when max < min.
        // Otherwise it draws values and keeps each one only if no earlier value in result equals
        // it. For example, min 10, max 20, size 3 gives three distinct values from 10 to 19. Each
        // draw scans the values kept so far, and draws repeat more often as size approaches the
        // range width.
        if (max - min < size || max < min) return null;
        try {
            if (max == size) {
                size--;
            }
            int[] result = new int[size];
            int count = 0;
            while (count < size) {
                // Math.random() is in [0, 1), so after scaling and the int cast the offset is 0 to
                // width-1, and max itself is never drawn.
                int num = (int) (Math.random() * (max - min)) + min;
                boolean flag = true;
                for (int j = 0; j < count; j++) {
                    if (num == result[j]) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    result[count] = num;
                    count++;
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 生成uuid，去除uuid默认带有的“-”字符串
     */
    public static String generateUuid() {
        // The 36-character UUID text minus its four hyphens, leaving 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 弹出软键盘
     */
    public static void showSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not explicitly made by the user.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token identifies which window's keyboard to close. HIDE_IMPLICIT_ONLY
            // hides the keyboard only if it was not shown by an explicit request.
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * 判断是否包含中文
     */
    public static boolean containsChinese(String str) {
        // The character class covers U+4E00 to U+9FA5, a range of CJK unified ideographs. find()
        // returns true at the first such character anywhere in the string. The pattern is compiled
        // again on every call.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * 隐藏手机号中几位数字（默认4个）
     */
    public static String maskPhone(String phoneNum) {
        StringBuilder masked = new StringBuilder();
        // Null, empty, or at most 6 characters is returned unchanged. Otherwise indexes 3 to 6
        // become '*', so exactly four characters are hidden. For example, "12345678901" becomes
        // "123****8901" and "1234567" becomes "123****".
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() <= 6) {
            return phoneNum;
        }
        for (int i = 0; i < phoneNum.length(); i++) {
            char c = phoneNum.charAt(i);
            if (i >= 3 && i <= 6) {
                masked.append('*');
            } else {
                masked.append(c);
            }
        }
        return masked.toString();
    }

    /**
     * 获取DisplayMetrics
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        // Unlike the getRealMetrics calls in the screen helpers, getMetrics reports the display
        // area the system makes available to the app.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric;
    }

    /**
     * 校验密码6位数以上，不要求6位数以下
     */
    public static boolean isValidPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        // Leading and trailing whitespace is not counted. For example, "  abc  " has length 3 and
        // is rejected, while "abcdef" is accepted. There is no upper limit.
        return password.trim().length() >= 6;

    }

    public static String readStream(InputStream is) {
        String str = null;
        try {
            // The "\\A" delimiter matches only at the start of input, so the first token is the
            // whole stream decoded as UTF-8. An empty stream makes hasNext() false, and the result
            // is null.
            @SuppressWarnings("resource")
            Scanner scanner = new Scanner(is, "UTF-8")
                    .useDelimiter("\\A");
            if (scanner.hasNext()) {
                str = scanner.next();
            }
            // The passed stream is closed here. Scanner keeps read errors to itself rather than
            // throwing them, so the IOException catch only covers close().
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 判断app是否安装
     */
    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        // Scans the full installed-package list linearly and stops at the first package name that
        // matches.
        List<PackageInfo> pinfo = appContext.getPackageManager().getInstalledPackages(0);
        boolean isInstalled = false;// 判断是否安装
        if (CollectionUtils.isEmpty(pinfo)) return false;
        for (int i = 0; i < pinfo.size(); i++) {
            PackageInfo packageInfo = pinfo.get(i);
            if (packageInfo == null) continue;
            if (TextUtils.equals(packageName, packageInfo.packageName)) {
                isInstalled = true;
                break;
            }
        }
        return isInstalled;
    }

    /**
     * 列表乱序
     *
     * @param list 传入一个列表
     * @return 返回一个乱序列表
     */
    public static <T> List<T> shuffle(List<T> list) {
        // Shuffles in place and returns the same list instance, so the list must support set().
        // Each position i is swapped with a random index anywhere in the list, i included. An
        // empty list is returned untouched.
        Random random = new Random();
        for (int i = 0; i < list.size(); i++) {
            int index = random.nextInt(list.size());
            T value = list.get(index);
            list.set(index, list.get(i));
            list.set(i, value);
        }
        return list;
    }

    public static String readAssetFile(Context context, String fileName) {
        try {
            // readStream closes the asset stream. Any failure, such as a missing asset, returns
            // null.
            return readStream(context.getAssets().open(fileName));
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return null;
        }
    }

    public static Bitmap captureActivity(Activity activity, boolean excludeStatusBar) {
        if (activity == null) {
            return null;
        }
        // The decor view covers the whole window, status bar area included, which is why
        // captureView is told whether to crop it.
        return captureView(activity.getWindow().getDecorView(), excludeStatusBar);
    }

    /**
     * 截short图
     *
     * @return bitmap，view为空则返回null
     */
    public static Bitmap captureView(View view, boolean excludeStatusBar) {
        if (view == null) return null;
        // Renders the view into its drawing cache. getDrawingCache below returns null if no cache
        // could be made, for example for a view with no size. The screen dimensions read next set
        // the crop bounds.
        view.buildDrawingCache();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(view.getContext());
        int width = AppUtils.getScreenWidth(view.getContext());
        int height = AppUtils.getScreenHeight(view.getContext());
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap == null) return null;
        width = Math.min(width, bitmap.getWidth());
        // Crops off the top statusBarHeight pixels only when the cache covers the full screen
        // height. Otherwise, the full cache height is kept, at screen width or the view's if
        // narrower.
        if (excludeStatusBar && bitmap.getHeight() >= height)
            bitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, height - statusBarHeight);
        else
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, bitmap.getHeight());
        // Releases the cache now that a bitmap has been created from it.
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 驱动软件的安装
     */
    public static void install(Context context, String param) {
        // Same as startInstall; no permission request is made.
        startInstall(context, param);
    }

    /**
     * 驱动软件的安装
     */
    public static void startInstall(Context context, String param) {
        try {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(param);
                Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);//在AndroidManifest中的android:authorities值
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                context.startActivity(install);
            } else {
                install.setDataAndType(Uri.fromFile(new File(param)), "application/vnd.android.package-archive");
                context.startActivity(install);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装软件
     */
    public static void installWithPermission(Context context, String param) {
        // A null context or an empty path does nothing. With no Activity to host a permission
        // dialog, the install starts directly. Otherwise WRITE_EXTERNAL_STORAGE is requested
        // first, the install runs on grant, and a toast is shown on denial.
        if (context == null || TextUtils.isEmpty(param)) return;
        Activity activity = getActivity(context);
        if (activity == null) {
            startInstall(context, param);
            return;
        }
        PermissionHelper.getInstance().request(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onGranted() {
                install(context, param);
            }

            @Override
            public void onDenied(String permission) {
                showToast("请先授权");
            }
        });
    }

    public static void openFile(Context context, String path, String type) {
        if (TextUtils.isEmpty(type)) type = "*/*";
        Intent intent = new Intent();
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android N and later, the file URI is replaced by a content URI from
            // FileProviderUtils, and the read grant added below lets the receiving app open it.
            uri = FileProviderUtils.getUriForFile(context, file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        // startActivity is not caught here, so an ActivityNotFoundException reaches the caller.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        context.startActivity(intent);
    }

    public static void openImage(Context context, String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(path)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            IntentUtils.startActivityOrWarn(context, intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentUtils.startActivityOrWarn(context, intent);
        }
    }

    public static String md5(String source) {
        // Null or empty input gives "". getBytes() uses the platform default charset. If MD5 is
        // unavailable, the decimal hashCode is returned instead, which has a different format from
        // the 32-character hex.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        String ret;
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            md.update(source.getBytes());
            ret = bytesToHex(md.digest());
        } catch (java.security.NoSuchAlgorithmException e) {
            ret = String.valueOf(source.hashCode());
        }
        return ret;
    }

    /**
     * 保存图片的文件名前缀
     */
    public static String getFileNamePrefix() {
        return "IMG";
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Adding 256 and taking the remainder maps a signed byte from -128..127 to 0..255. For
            // example, -1 gives 255, written "ff", and 5 gives "05".
            int d = (bytes[i] + 256) % 256;
            if (d < 16) ret.append("0");
            ret.append(Integer.toHexString(d));
        }
        return ret.toString();
    }

    /**
     * 跳转应用市场
     */
    public static void gotoMarket(Context context, String message) {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            showToast(message);
        } catch (Exception e) {
            AppUtils.showToast("抱歉，未找到应用市场");
        }
    }

    /**
     * 跳转应用市场中指定应用的详情页，可指定应用市场的包名
     */
    public static void openMarket(Context context, String packageName, String marketPackage) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPackage)) {
                intent.setPackage(marketPackage);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit, which reflects android:debuggable. Any exception
            // leaves the result false.
            debuggable = (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception ignore) {
        }
        return debuggable;
    }

    public static Activity getActivity(Context context) {
        // Follows getBaseContext through the ContextWrapper layers, so a ContextThemeWrapper
        // around an Activity still resolves to that Activity. An Application context, or a base
        // context that is not a wrapper, ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Uri getResourceUri(Context context, int resourceResId) {

        try {
            Context con = context.createPackageContext(context.getPackageName(), Context.CONTEXT_RESTRICTED);
            Resources res = con.getResources();
            String resPkg = con.getPackageName();
            String pkg = res.getResourcePackageName(resourceResId);
            String type = res.getResourceTypeName(resourceResId);
            String name = res.getResourceEntryName(resourceResId);

            Uri.Builder resourceBuilder = new Uri.Builder();
            resourceBuilder.scheme(ContentResolver.SCHEME_ANDROID_RESOURCE);
            resourceBuilder.encodedAuthority(resPkg);
            resourceBuilder.appendEncodedPath(type);
            if (!resPkg.equals(pkg)) {
                resourceBuilder.appendEncodedPath(pkg + ":" + name);
            } else {
                resourceBuilder.appendEncodedPath(name);
            }

            return resourceBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getDeviceModel() {
        // The raw Build.MODEL string, returned without any change.
        return android.os.Build.MODEL;
    }
}
