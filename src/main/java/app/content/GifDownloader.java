/*
 * Saves a remote GIF to local storage through an RxJava Observable that emits the saved file's
 * path. Each subscription first asks PermissionManager for write-storage permission. If it is
 * denied, the user sees a toast and the subscriber gets an error. If it is granted, Android 10 and
 * later first try ImageSaver's MediaStore save and fall back to downloadGif when that returns an
 * empty path, while earlier versions go straight to downloadGif. downloadGif fetches the file
 * through Glide's download cache, copies it to a timestamp-named file under savePath, and reports
 * the copy's path or an error to the same subscriber.
 */
package app.content;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.bumptech.glide.Glide;

import java.io.File;

import app.util.AppUtils;
import app.util.FileUtils;
import app.util.ImageShareUtils;
import app.util.StringUtils;
import app.wallpaper.util.ImageSaver;
import app.permission.request.PermissionManager;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class GifDownloader {
    public static final String GIF_SUFFIX = ".gif";
    /**
     * Passes 0 for both sizes, so Glide's submit receives Integer.MIN_VALUE for width and height.
     */
    public static Observable<String> fetchGif(Context context, String url, String savePath) {
        return fetchGifObservable(context, url, savePath, 0, 0);
    }
    /**
     * Target sizes pass through unchanged to both ImageSaver and downloadGif, so the two save
     * paths get the same requested dimensions.
     */
    public static Observable<String> fetchGifObservable(
            final Context context, final String url, final String savePath, final int targetWidth,
            final int targetHeight) {
        // Nothing is emitted until the write-storage permission check completes. The emitting work
        // is scheduled through ImageShareUtils.ioToMainThread.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override public void call(final Subscriber<? super String> subscriber) {
                PermissionManager
                    .with(context)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                                   @Override public void call(Boolean granted) {
                                       if (granted) {
                                           // On Android 10 and later an empty or null path from
                                           // the MediaStore save is not an error; it routes to the
                                           // same file-copy path that older versions use.
                                           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                               // Android10及以上版本
                                               String path = ImageSaver.saveImageToMediaStore(context, url, savePath,
                                                       targetWidth, targetHeight, null, true);
                                               if (StringUtils.isNotEmpty(path)) {
                                                   subscriber.onNext(path);
                                               } else {
                                                   saveGif(context, url, savePath, targetWidth, targetHeight, subscriber);
                                               }
                                           } else {
                                               saveGif(context, url, savePath, targetWidth, targetHeight, subscriber);
                                           }

                                       } else {
                                           // 未获取权限 (toast on the main thread: this runs on the io scheduler)
                                           String denied = "未获取到存储权限，无法进行该操作";
                                           ImageSaver.getMainHandler().post(() -> AppUtils.showToast(denied));
                                           // The error message is the same text as the toast, so
                                           // the subscriber's error handler sees the reason shown
                                           // to the user.
                                           subscriber.onError(new Throwable(denied));
                                       }
                                   }
                               }
                               );
            }
        }).compose(ImageShareUtils.<String>ioToMainThread());
    }
    /**
     * Called from both permission-granted branches; it adds nothing of its own and only forwards
     * every argument to downloadGif.
     */
    public static void saveGif(Context context, String url, String savePath, int targetWidth, int targetHeight, Subscriber<? super String> subscriber) {
        downloadGif(context, url, savePath, targetWidth, targetHeight, subscriber);
    }
    public static void downloadGif(final Context context, final String url, final String savePath, final int targetWidth, final int targetHeight, Subscriber<? super String> subscriber){
        // The name is the current time in milliseconds plus GIF_SUFFIX, e.g. savePath "/pics" and
        // time 123456 give "/pics/123456.gif"; two calls in the same millisecond get the same
        // name.
        String fileName = "/" + System.currentTimeMillis() + GIF_SUFFIX;
        File folder = new File(savePath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File saveFile = new File(savePath + fileName);
        // createNewFile returns false for an existing file, so a leftover file of the same name is
        // removed first to let the next step succeed.
        if (saveFile.exists()) {
            saveFile.delete();
        }
        try {
            // Glide's get blocks the calling thread until the download finishes or fails. Example
            // sizes: width 300 stays 300, while 0 or -1 become Integer.MIN_VALUE.
            if (saveFile.createNewFile()) {
                // non-positive sizes load the original size
                File sourceFile = Glide.with(context).downloadOnly().load(url)
                    .submit(targetWidth > 0 ? targetWidth : Integer.MIN_VALUE,
                        targetHeight > 0 ? targetHeight : Integer.MIN_VALUE).get();
                if (sourceFile != null && sourceFile.exists()) {
                    FileUtils.copyFile(sourceFile, saveFile);
                    // Asks the media scanner to index the copy, so gallery apps can list the saved
                    // GIF.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(saveFile)));
                    subscriber.onNext(saveFile.getPath());
                } else {
                    subscriber.onError(new Throwable("download gif error"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(new Throwable("create file error"));
        }
    }
}
