/*
 * Wraps Glide to load images by URL or path, either straight into an ImageView or as a Bitmap
 * handed to a caller. The ImageView loaders return early when the context is null or is an
 * Activity that is finishing or destroyed. They then build a request with a 500 ms cross-fade and
 * center crop, and differ only in size override, placeholder, error image or rounding.
 * Placeholders not given as resources come from placeholderDrawable, which picks a color from the
 * app type. Bitmap results arrive either through a SimpleCallback or, in fetchBitmap, by waiting
 * for the request on the calling thread.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.base.loader.LoadListenerRegistry;
import app.cloud.callback.SimpleCallback;
import app.base.service.ServiceManager;
import app.theme.cover.model.ThemeService;

public class ImageLoader {
    /**
     * Loads without the activity check that the view loaders use. Failure is reported as code 400
     * with a fixed message, and success passes the decoded Bitmap to the callback.
     */
    static public void loadBitmap(Context context, String path, SimpleCallback<Bitmap> callback){
        Glide.with(context)
                .asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                callback.onFailure(400, "图片下载失败");
            }

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                callback.onSuccess(bitmap);
            }
        });
    }

    public static void loadImage(Context context, String url, ImageView imageView){
        if(context == null){
            return;
        }

        if(context instanceof Activity){
            Activity activity = (Activity) context;
            // isDestroyed exists only from API 17, so the version check is evaluated first and
            // skips the call on older devices, where only isFinishing is checked.
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return;
            }
        }

        // Glide.with ties the request to the context's lifecycle; the cross-fade lasts 500 ms and
        // the image is center-cropped to fill the view.
        Glide.with(context)
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade(500))
                .centerCrop()
                .into(imageView);
    }

    /**
     * Builds the same request as loadImage, with the same guard and options.
     */
    public static void loadImageFast(Context context, String url, ImageView imageView){
        if(context == null){
            return;
        }

        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return;
            }
        }

        Glide.with(context)
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade(500))
                .centerCrop()
                .into(imageView);
    }

    /**
     * 获取固定大小的Bitmap
     */
    public static void loadBitmapSized(Context context,String path, int width, int height, SimpleCallback<Bitmap> callback){
        // override asks Glide for a bitmap of the given width and height instead of the target's
        // own size; the callback contract matches loadBitmap.
        Glide.with(context)
                .asBitmap().override(width, height).load(path).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                callback.onFailure(400, "图片下载失败");
            }

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                callback.onSuccess(bitmap);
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
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return;
            }
        }

        // placeholder takes a drawable resource id, which is shown until the image arrives.
        Glide.with(context)
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade(500))
                .centerCrop()
                .placeholder(placeholder)
                .into(imageView);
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
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return;
            }
        }

        // The placeholder is a fresh ColorDrawable from placeholderDrawable, so its color follows
        // the app-type checks there.
        Glide.with(context)
                .load(url)
                .transition(
                        new DrawableTransitionOptions()
                                .crossFade(500)
                )
                .centerCrop()
                .placeholder(placeholderDrawable(context))
                .into(imageView);
    }

    public static void loadImageWithErrorRes(Context context, String url, ImageView imageView, @DrawableRes int errorHolder){
        if(context == null){
            return;
        }

        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return;
            }
        }

        // errorHolder is shown if the load fails; until then the color placeholder is shown.
        Glide.with(context)
                .load(url)
                .transition(
                        new DrawableTransitionOptions()
                                .crossFade(500)
                )
                .centerCrop()
                .error(errorHolder)
                .placeholder(placeholderDrawable(context))
                .into(imageView);
    }

    public static void loadImageWithCallback(Context context, String url, ImageView imageView, LoadListenerRegistry.Listener callback){
        if(context==null){
            return;
        }
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return;
            }
        }

        // The listener is stored under the URL before the request starts. The Glide request itself
        // carries no listener, so the listener is reached only through LoadListenerRegistry, and
        // it is not registered when the guard above returns early.
        LoadListenerRegistry.register(url, callback);

        Glide.with(context)
                .load(url)
                .transition(
                        new DrawableTransitionOptions()
                                .crossFade(500)
                )
                .centerCrop()
                .into(imageView);
    }

    public static void loadImageWithSize(Context context, String url, ImageView imageView, int width, int height){
        if(context == null){
            return;
        }

        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return;
            }
        }

        // The image is decoded at width by height and center-cropped, with the color placeholder
        // shown while loading.
        Glide.with(context)
                .load(url)
                .transition(
                        new DrawableTransitionOptions()
                                .crossFade(500)
                )
                .centerCrop()
                .override(width, height)
                .placeholder(placeholderDrawable(context))
                .into(imageView);
    }

    public static void loadImageRounded(Context context, String url, ImageView imageView, int width, int height, int round){
        if(context == null){
            return;
        }

        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return;
            }
        }

        // Same as loadImageWithSize plus a RoundedCorners transform.
        Glide.with(context)
                .load(url)
                .transition(
                        new DrawableTransitionOptions()
                                .crossFade(500)
                )
                .centerCrop()
                .override(width, height)
                .transform(new RoundedCorners(15))
                .placeholder(placeholderDrawable(context))
                .into(imageView);
    }

    /**
     * Checks run in priority order. A special ROM always gets the fixed dark color and returns at
     * once. Otherwise, search-picture and gallery apps use the theme color, wallpaper apps use the
     * current theme's color made translucent, and any other app gets white. A new drawable is
     * built on every call.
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
                // setAlpha takes 0 to 255, so 100 leaves the color about 39% opaque (100 / 255).
                placeDrawable.setAlpha(100);
            }else {
                placeDrawable.setColor(Color.parseColor("#ffffff"));
            }
        }
        return placeDrawable;
    }

    /**
     * Blocks until Glide delivers the bitmap, so call it off the main thread. Non-positive sizes
     * become -1 before override; for example, width 0 and height 300 pass -1 and 300. Any
     * exception, including a failed load or an interrupted wait, is printed and turned into a null
     * result.
     */
    public static Bitmap fetchBitmap(Context context, String url, int width, int height){
        try{
            return Glide.with(context)
                    .asBitmap()
                    .override(width > 0 ? width : -1 , height > 0 ? height : -1)
                    .load(url)
                    .submit()
                    .get();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

}
