package app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.annotation.DrawableRes;

import u2c6.u2be.u2bb.u1d35.u1d35.u2be.u2bcu2bc;
import u2c6.u2be.u2bb.u1d35.u1d35.u2c6.u2bd_2;
import u2c6.u2be.u2bb.u2071.u2d1.u5d9_2;
import app.base.loader.LoadListenerRegistry;
import app.cloud.callback.SimpleCallback;
import app.base.service.ServiceManager;
import app.theme.cover.model.ThemeService;

public class ImageLoader {
    /**
     * Loads path as a Bitmap and reports through callback: every failure is reported as code 400
     * with a fixed message, and success passes the decoded bitmap through.
     */
    static public void loadBitmap(Context context, String path, SimpleCallback<Bitmap> callback){
        // Unlike the ImageView loaders, this one does not check for a null or finishing Activity,
        // so callers must pass a usable context.
        u2c6.u2be.u2bb.u2bc.ʿ(context)
                .ʼ().ʻ(path).ʼ(new u5d9_2<Bitmap>() {
            @Override
            public void ʼ_2(@Nullable Drawable errorDrawable) {
                // The super call runs before the failure is reported, so the base handling stays
                // in place even if the callback throws.
                super.ʼ_2(errorDrawable);
                callback.onFailure(400, "图片下载失败");
            }

            @Override
            public void ʻ(@NonNull Bitmap Bitmap, @Nullable u2c6.u2be.u2bb.u2071.u5d9.u2c6_2<? super Bitmap> transition) {
                callback.onSuccess(Bitmap);
            }
        });
    }

    /**
     * Loads url into imageView. It returns silently, with nothing loaded, when context is null or
     * is an Activity that is finishing or destroyed.
     */
    public static void loadImage(Context context, String url, ImageView imageView){
        if(context == null){
            return;
        }

        // Only Activity contexts can be finishing or destroyed. Application or service contexts
        // skip this check.
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            // Activity.isDestroyed() exists only from API 17, so on older devices only
            // isFinishing() is tested.
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                return;
            }
        }

        u2c6.u2be.u2bb.u2bc.ʿ(context)
                .ʻ(url)
                .ʻ(new u2bd_2().ʼ(500))
                .ˉ()
                .ʻ(imageView);
    }

    /**
     * The request chain is the same as loadImage's, so the two currently behave identically.
     */
    public static void loadImageFast(Context context, String url, ImageView imageView){
        if(context == null){
            return;
        }

        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                return;
            }
        }

        u2c6.u2be.u2bb.u2bc.ʿ(context)
                .ʻ(url)
                .ʻ(new u2bd_2().ʼ(500))
                .ˉ()
                .ʻ(imageView);
    }

    /**
     * 获取固定大小的Bitmap
     */
    public static void loadBitmapSized(Context context,String path, int width, int height, SimpleCallback<Bitmap> callback){
        u2c6.u2be.u2bb.u2bc.ʿ(context)
                .ʼ().ʻ(width, height).ʻ(path).ʼ(new u5d9_2<Bitmap>() {
            @Override
            public void ʼ_2(@Nullable Drawable errorDrawable) {
                super.ʼ_2(errorDrawable);
                callback.onFailure(400, "图片下载失败");
            }

            @Override
            public void ʻ(@NonNull Bitmap Bitmap, @Nullable u2c6.u2be.u2bb.u2071.u5d9.u2c6_2<? super Bitmap> transition) {
                callback.onSuccess(Bitmap);
            }
        });
    }

    /**
     * 加载图片
     */
    public static void loadImageWithPlaceholderRes(Context context, String url, ImageView imageView, int placeholder){
        if(context == null){
            return;
        }

        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                return;
            }
        }

        u2c6.u2be.u2bb.u2bc.ʿ(context)
                .ʻ(url)
                .ʻ(new u2bd_2().ʼ(500))
                .ˉ()
                .ʼ(placeholder)
                .ʻ(imageView);
    }

    /**
     * 加载图片
     */
    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView){
        if(context == null){
            return;
        }

        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                return;
            }
        }

        u2c6.u2be.u2bb.u2bc.ʿ(context)
                .ʻ(url)
                .ʻ(
                        new u2bd_2()
                                .ʼ(500)
                )
                .ˉ()
                .ʾ(placeholderDrawable(context))
                .ʻ(imageView);
    }

    /**
     * errorHolder is a resource id, and the computed placeholderDrawable is applied as well.
     */
    public static void loadImageWithErrorRes(Context context, String url, ImageView imageView, @DrawableRes int errorHolder){
        if(context == null){
            return;
        }

        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                return;
            }
        }

        u2c6.u2be.u2bb.u2bc.ʿ(context)
                .ʻ(url)
                .ʻ(
                        new u2bd_2()
                                .ʼ(500)
                )
                .ˉ()
                .ʼ(errorHolder)
                .ʾ(placeholderDrawable(context))
                .ʻ(imageView);
    }

    /**
     * The listener is keyed by url. If this method returns early, the listener is never
     * registered.
     */
    public static void loadImageWithCallback(Context context, String url, ImageView imageView, LoadListenerRegistry.Listener callback){
        if(context==null){
            return;
        }
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                return;
            }
        }

        // Registration happens before the request starts, so a load that finishes immediately can
        // still find the listener.
        LoadListenerRegistry.register(url, callback);

        u2c6.u2be.u2bb.u2bc.ʿ(context)
                .ʻ(url)
                .ʻ(
                        new u2bd_2()
                                .ʼ(500)
                )
                .ˉ()
                .ʻ(imageView);
    }

    /**
     * width and height are passed through unchecked. Compare fetchBitmap, which maps non-positive
     * sizes to -1.
     */
    public static void loadImageWithSize(Context context, String url, ImageView imageView, int width, int height){
        if(context == null){
            return;
        }

        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                return;
            }
        }

        u2c6.u2be.u2bb.u2bc.ʿ(context)
                .ʻ(url)
                .ʻ(
                        new u2bd_2()
                                .ʼ(500)
                )
                .ˉ()
                .ʻ(width, height)
                .ʾ(placeholderDrawable(context))
                .ʻ(imageView);
    }

    /**
     * The round argument is not read. The request always uses the fixed value 15.
     */
    public static void loadImageRounded(Context context, String url, ImageView imageView, int width, int height, int round){
        if(context == null){
            return;
        }

        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                return;
            }
        }

        u2c6.u2be.u2bb.u2bc.ʿ(context)
                .ʻ(url)
                .ʻ(
                        new u2bd_2()
                                .ʼ(500)
                )
                .ˉ()
                .ʻ(width, height)
                .ʼ(new u2bcu2bc(15))
                .ʾ(placeholderDrawable(context))
                .ʻ(imageView);
    }

    /**
     * Returns a new drawable on every call. The first matching rule wins: special ROM, then
     * search/gallery app theme color, then wallpaper theme color at alpha 100 of 255, then white.
     */
    public static ColorDrawable placeholderDrawable(Context context){
        ColorDrawable placeDrawable = new ColorDrawable();
        if(app.util.AppUtils.isSpecialRom()){
            placeDrawable.setColor(Color.parseColor("#201F28"));
            return placeDrawable;
        }
        if(AppUtils.isSearchPictureApp() || AppUtils.isGalleryApp()){
            placeDrawable.setColor(ThemeUtils.getThemeColor(context));
        }else {
            if(AppUtils.isWallpaperApp()){
                placeDrawable.setColor(ServiceManager.getService(ThemeService.class).getCurrentTheme(context).themeColor);
                placeDrawable.setAlpha(100);
            }else {
                placeDrawable.setColor(Color.parseColor("#ffffff"));
            }
        }
        return placeDrawable;
    }

    /**
     * Returns the loaded bitmap, or null if any exception occurs, including one thrown while
     * waiting in get(). Sizes of 0 or less are sent as -1, e.g. (0, 300) becomes (-1, 300).
     */
    public static Bitmap fetchBitmap(Context context, String url, int width, int height){
        try{
            return u2c6.u2be.u2bb.u2bc.ʿ(context)
                    .ʼ()
                    .ʻ(width > 0 ? width : -1 , height > 0 ? height : -1)
                    .ʻ(url)
                    .ﹳﹳ()
                    .get();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

}
