/*
 * Fits a bitmap to the wallpaper size while keeping its aspect ratio. scaleBitmapToFit resizes the
 * image until it covers the target dimensions, cropBitmapCenter then cuts a centred window of
 * exactly that size, and cropAndScale runs the two in that order. The target dimensions come from
 * getScreenMetrics, which suggests the display size to WallpaperManager and then reads back the
 * wallpaper manager's desired minimum size.
 */
package app.wallpaper.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 位图缩放工具
 */
public class BitmapScaler {

    /**
     * 获取屏幕尺寸
     *
     * @param context 上下文
     * @return DisplayMetrics
     */
    public static DisplayMetrics getScreenMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm;
        // An Activity's own WindowManager is used when available; otherwise the window system
        // service is looked up from the context.
        if (context instanceof Activity) {
            wm = ((Activity) context).getWindowManager();
        } else {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
            // The display size is suggested to WallpaperManager, and the returned metrics hold its
            // desired minimum size, which can differ from the display size.
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            wallpaperManager.suggestDesiredDimensions(metrics.widthPixels, metrics.heightPixels);
            // Fresh metrics: only widthPixels and heightPixels are filled; every other field keeps
            // its default.
            metrics = new DisplayMetrics();
            metrics.widthPixels = wallpaperManager.getDesiredMinimumWidth();
            metrics.heightPixels = wallpaperManager.getDesiredMinimumHeight();
            return metrics;
        }
        // Null when no WindowManager was obtained; callers in WallpaperHelper then use the bitmap
        // unscaled.
        return null;
    }

    /**
     * 裁剪图片
     *
     * @param original    原始图片
     * @param screenParams 屏幕尺寸
     * @return 裁剪后的图片
     */
    public static Bitmap cropBitmapCenter(Bitmap original, DisplayMetrics screenParams) {
        int srcHeight = original.getHeight();
        int srcWidth = original.getWidth();
        int finalHeight = screenParams.heightPixels;
        int finalWidth = screenParams.widthPixels;
        // Expects input already scaled so that one side matches the target. A wider image is
        // cropped horizontally (3840 wide to 1080 gives xOffset 1380); otherwise it is cropped
        // vertically (3240 tall to 1920 gives yOffset 660).
        if (srcWidth > finalWidth) {
            int xOffset = (srcWidth - finalWidth) / 2;
            return Bitmap.createBitmap(original, xOffset, 0, finalWidth, finalHeight);
        } else {
            int yOffset = (srcHeight - finalHeight) / 2;
            return Bitmap.createBitmap(original, 0, yOffset, finalWidth, finalHeight);
        }
    }

    /**
     * 缩放图片
     *
     * @param original    原始图片
     * @param screenParams 屏幕尺寸
     * @return 缩放后的图片
     */
    public static Bitmap scaleBitmapToFit(Bitmap original, DisplayMetrics screenParams) {
        int finalHeight = screenParams.heightPixels;
        int finalWidth = screenParams.widthPixels;
        double original_ratio = ((double) original.getHeight()) / ((double) original.getWidth());
        double final_ratio = ((double) finalHeight) / ((double) finalWidth);
        // Scales so that the target is covered. A 1000x500 source (ratio 0.5) against a 1080x1920
        // target (ratio about 1.78) is relatively wider, so the height stays 1920 and the width
        // becomes 3840. A 1000x3000 source (ratio 3) keeps width 1080 and gets height 3240.
        if (original_ratio < final_ratio) {
            finalWidth = (int) (finalHeight / original_ratio);
        } else {
            finalHeight = (int) (finalWidth * original_ratio);
        }
        return Bitmap.createScaledBitmap(original, finalWidth, finalHeight, true);
    }

    /**
     * 先缩放图片再裁剪
     *
     * @param original    原始图片
     * @param screenParams 屏幕尺寸
     * @return 裁剪后的图片
     */
    public static Bitmap cropAndScale(Bitmap original, DisplayMetrics screenParams) {
        // Scaling must come first so that the crop window fits inside the bitmap.
        Bitmap scaledBitmap = scaleBitmapToFit(original, screenParams);
        return cropBitmapCenter(scaledBitmap, screenParams);
    }
}
