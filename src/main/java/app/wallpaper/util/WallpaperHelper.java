/*
 * Sets device wallpapers from bitmaps or image URLs. The Observable methods fit the bitmap with
 * BitmapScaler on an io thread and deliver the result on the main thread. The dialog and
 * screen-code methods instead run setBitmap on a ThreadManager worker and post ShareCallback
 * results back through a main-looper Handler. URL methods load a bitmap with Glide and then either
 * set the home wallpaper directly or pass it through createWallpaperTarget to the choice dialog.
 * On Huawei Android Q devices, the image is first handed to the system "set as" chooser.
 */
package app.wallpaper.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.util.AppUtils;
import u2c6.u2ca.u2bb.u2c9.threading.ThreadManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置壁纸帮助类
 */
public class WallpaperHelper {

    /**
     * Target codes for setWallpaperWithScreen. On Android N and above, DEFAULT behaves like HOME,
     * and any value other than these four makes no setBitmap call.
     */
    public static final int SCREEN_DEFAULT = 0;
    public static final int SCREEN_HOME = 1;
    public static final int SCREEN_LOCK = 2;
    public static final int SCREEN_BOTH = 3;


    /**
     * 设置锁屏壁纸
     */
    public static Observable<Boolean> setLockScreenWallpaper(final Context context, final Bitmap bitmap) {
        // Nothing runs until subscribe is called. The body then runs on an io thread because of
        // subscribeOn, and the subscriber receives onNext or onError on the main thread through
        // observeOn.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                // A null context ends the stream with an error before any scaling or wallpaper
                // work.
                if (context == null) {
                    subscriber.onError(new Throwable("context为空"));
                    subscriber.onCompleted();
                    return;
                }

                try {
                    DisplayMetrics metrics = BitmapScaler.getScreenMetrics(context);
                    Bitmap destBitmap = null;

                    // When getScreenMetrics returned null, destBitmap stays null, so the original
                    // bitmap is set unscaled.
                    if (metrics != null) {
                        destBitmap = BitmapScaler.cropAndScale(bitmap, metrics);
                    }

                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);

                    // The flagged setBitmap overload needs API 24 (N); on older systems the stream
                    // errors and no wallpaper is changed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // A null crop hint, allowBackup true and FLAG_LOCK target only the lock
                        // screen.
                        wallpaperManager.setBitmap(destBitmap != null ? destBitmap : bitmap, null, true, WallpaperManager.FLAG_LOCK);
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new Throwable("当前安卓系统不支持设置锁屏功能"));
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    // Failures from scaling or from setBitmap are reported through onError rather
                    // than thrown to the subscriber.
                    e.printStackTrace();
                    subscriber.onError(e);
                    subscriber.onCompleted();
                }


            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 将图片存入图库并打开系统的“设为”选择器
     *
     * @param bitmap 图片
     */
    public static void shareImage(final Context context, final Bitmap bitmap) {
        // Any exception in this method is only printed, so callers get no signal of failure.
        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("mimeType", "image/*");

            // The bitmap is first inserted into the MediaStore image collection, so the chooser's
            // target apps can open it by content URI with the read grant added above.
            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null));
            intent.setData(uri);
            // The chooser is given an empty title.
            context.startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 设置壁纸（Android N 及以上同时设置桌面和锁屏）
     */
    public static Observable<Boolean> setHomeWallpaper(final Context context, final Bitmap bitmap) {
        // Same pipeline as setLockScreenWallpaper, but a set call exists for every API level, so
        // onNext(true) is emitted whenever no exception is thrown.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                if (context == null) {
                    subscriber.onError(new Throwable("context为空"));
                    subscriber.onCompleted();
                    return;
                }

                try {
                    DisplayMetrics metrics = BitmapScaler.getScreenMetrics(context);
                    Bitmap destBitmap = null;

                    if (metrics != null) {
                        destBitmap = BitmapScaler.cropAndScale(bitmap, metrics);
                    }

                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);

                    // Without a which flag, the N+ overload applies the bitmap to both home and
                    // lock screens.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        wallpaperManager.setBitmap(destBitmap != null ? destBitmap : bitmap, null, true);
                    } else {
                        // Before N there is no separate lock-screen target; this sets the single
                        // system wallpaper.
                        wallpaperManager.setBitmap(destBitmap != null ? destBitmap : bitmap);
                    }

                    subscriber.onNext(true);
                    subscriber.onCompleted();

                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    subscriber.onCompleted();
                }


            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 显示设置为壁纸的弹窗
     *
     * @param context  上下文
     * @param bitmap   图片
     * @param callback 回调
     */
    @Keep
    public static void showWallpaperDialog(Context context, Bitmap bitmap, ShareCallback callback) {

        // A null context is rejected through the callback before any dialog or thread work.
        if (context == null) {
            if (callback != null) callback.onError("context is null");
            return;
        }

        // On Huawei Android Q the image goes to the system chooser and onComplete fires, but the
        // method does not return here, so the choice dialog below is still shown.
        if (AppUtils.isHuawei() && AppUtils.isAndroidQ()) {
            //华为 Android Q 机型先调用系统的“设为”选择器
            shareImage(context, bitmap);
            if (callback != null) callback.onComplete();
        }

        // The Handler is bound to the main looper so that callback results from the worker thread
        // arrive on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());

        // Items 0, 1 and 2 map to home, lock and both. Index 2 is preselected, and cancelling the
        // dialog reports an error to the callback.
        new MaterialDialog.Builder(context).theme(Theme.LIGHT)
                .title("设为")
                .items(new CharSequence[]{"桌面壁纸", "锁屏壁纸", "桌面和锁屏壁纸"})
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) callback.onError("已取消");
                    }
                })
                .itemsCallbackSingleChoice(2, (MaterialDialog dialog, View view, int which, CharSequence text) -> {

                        // setBitmap does blocking work, so it runs on a ThreadManager worker
                        // rather than in the dialog callback on the UI thread.
                        ThreadManager.submit(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        if (which == 0) {
                                            //桌面
                                            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                        } else if (which == 1) {
                                            //锁屏
                                            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                                        } else {
                                            // Index 2, and any other index, sets both screens.
                                            wallpaperManager.setBitmap(bitmap, null, true);
                                        }
                                    } else {
                                        // Pre-N devices set the system wallpaper whichever item
                                        // was chosen.
                                        wallpaperManager.setBitmap(bitmap);
                                    }

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callback != null) callback.onSuccess(true);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // The exception detail is dropped; the callback only gets a
                                    // fixed message.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callback != null) callback.onError("未知异常");
                                        }
                                    });
                                }
                            }
                        });


                        // Returning true accepts the selected item.
                        return true;
                }).positiveText("确定").show();
    }


    /**
     * 根据图片链接设置壁纸
     *
     * @param imgUrl   图片链接
     * @param callback 回调
     */
    public static void setHomeWallpaperFromUrl(final Context context, final String imgUrl, final ShareCallback callback) {
        // A null or empty URL fails through the callback, unlike setWallpaperFromUrl, which
        // returns silently.
        if (TextUtils.isEmpty(imgUrl)) {
            if (callback != null) callback.onError("图片链接为空");
            return;
        }

        // SimpleTarget requests the image at its original size. The loaded bitmap goes straight to
        // setHomeWallpaper, skipping the choice dialog.
        Glide.with(context).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null) callback.onError("图片加载失败");
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                // Subscribing starts the io-thread work; success and failure reach the callback
                // from onNext and onError, so onCompleted has nothing to do.
                setHomeWallpaper(context, resource).subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) callback.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (callback != null) callback.onSuccess(aBoolean);
                    }
                });

            }
        });
    }


    /**
     * 根据图片链接弹窗选择并设置壁纸
     *
     * @param imgUrl   图片链接
     * @param callback 回调
     */
    public static void setWallpaperFromUrl(Context context, String imgUrl, ShareCallback callback) {
        // A null or empty URL returns without invoking the callback.
        if (TextUtils.isEmpty(imgUrl)) return;
        // The loaded bitmap reaches showWallpaperDialog through createWallpaperTarget.
        Glide.with(context).asBitmap().load(imgUrl).into(createWallpaperTarget(context, callback));
    }


    /**
     * 根据平台参数设置壁纸
     *
     * @param context  上下文
     * @param bitmap   图片对象
     * @param screen   参数
     * @param callback 回调
     */
    @Keep
    public static void setWallpaperWithScreen(final Context context, final Bitmap bitmap, final int screen, ShareCallback callback) {

        if (context == null) {
            if (callback != null) callback.onError("context is null");
            return;
        }

        // Same Huawei Android Q detour as showWallpaperDialog; execution continues on to the set
        // call below.
        if (AppUtils.isHuawei() && AppUtils.isAndroidQ()) {
            //华为 Android Q 机型先调用系统的“设为”选择器
            shareImage(context, bitmap);
            if (callback != null) callback.onComplete();
        }

        final Handler handler = new Handler(Looper.getMainLooper());

        // setBitmap runs on a worker thread, and the result is posted back through the main-looper
        // handler.
        ThreadManager.submit(new Runnable() {
            @Override
            public void run() {

                try {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // SCREEN_DEFAULT is treated as home-only.
                        if (screen == SCREEN_HOME || screen == SCREEN_DEFAULT) {
                            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                        } else if (screen == SCREEN_LOCK) {
                            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                        } else if (screen == SCREEN_BOTH) {
                            wallpaperManager.setBitmap(bitmap, null, true);
                        }
                    } else {
                        // Before N the screen argument is ignored and the system wallpaper is set.
                        wallpaperManager.setBitmap(bitmap);
                    }

                    // Success is posted whenever no exception occurred, including when screen
                    // matched none of the four codes and nothing was set.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onSuccess(true);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onError("未知异常");
                        }
                    });
                }
            }
        });

    }


    /**
     * 根据链接设置壁纸，按屏幕尺寸加载图片
     *
     * @param context  上下文
     * @param imgUrl   链接
     * @param callback 回调
     */
    public static void setWallpaperFromUrlWithSize(Context context, String imgUrl, ShareCallback callback) {
        // Returns silently on a null or empty URL.
        if (TextUtils.isEmpty(imgUrl)) return;

        // Width is the screen's shorter side and height the cached screen height, both taken from
        // AppUtils.
        int w = AppUtils.getScreenShortSide(context);
        int h = AppUtils.getCachedScreenHeight(context);

        // fitCenter with override scales the image to fit inside w by h while keeping its aspect
        // ratio; for example, 2000x1000 into 1080x1920 becomes 1080x540 (factor 0.54).
        Glide.with(context).asBitmap().load(imgUrl).fitCenter().override(w, h).into(createWallpaperTarget(context, callback));
    }


    /**
     * 创建设置壁纸Target
     *
     * @param context  上下文
     * @param callback 回调
     * @return Target<Bitmap>
     */
    public static CustomTarget<Bitmap> createWallpaperTarget(final Context context, final ShareCallback callback) {
        // Glide target that forwards a loaded bitmap to showWallpaperDialog and reports load
        // failures to the callback.
        return new CustomTarget<Bitmap>() {

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null) callback.onError("图片加载失败");
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                showWallpaperDialog(context, resource, callback);
            }

            // Nothing to release, because the target does not hold the bitmap after handing it to
            // showWallpaperDialog.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        };
    }


    /**
     * 获取实际适配的设置壁纸尺寸
     *
     * @param context 上下文
     * @return DisplayMetrics
     */
    public static DisplayMetrics getDesiredMetrics(Context context) {
        // Same suggest-then-read pattern as BitmapScaler.getScreenMetrics, but sized from AppUtils
        // screen values instead of the default display.
        int w = AppUtils.getScreenShortSide(context);
        int h = AppUtils.getCachedScreenHeight(context);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        wallpaperManager.suggestDesiredDimensions(w, h);
        DisplayMetrics metrics = new DisplayMetrics();
        // Only width and height are filled; every other DisplayMetrics field keeps its default.
        metrics.widthPixels = wallpaperManager.getDesiredMinimumWidth();
        metrics.heightPixels = wallpaperManager.getDesiredMinimumHeight();
        return metrics;
    }

}
