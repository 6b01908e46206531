/*
 * Shares an image file through the system chooser and writes bitmaps to PNG files off the main
 * thread. The saveBitmapAsync overloads all funnel into the four-argument version. Its Observable
 * does the file work when subscribed, on the io scheduler, and emits the saved path on the main
 * thread. A shared transformer applies that threading.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImageShareUtils {
    /**
     * Built once at class initialization from AppUtils.getStorageDirPicturesFirst(); it is the
     * default target of the two-argument overload.
     */
    public static final String TEMP_DIR = AppUtils.getStorageDirPicturesFirst() + "/temp";
    public static final String TEMP_BITMAP_NAME = "tempBitmap.png";

    /**
     * From Android N on, file URIs cannot be passed to other apps, so a FileProvider content URI
     * is used there. getUriForFile throws if no provider with authority package name plus
     * ".provider" covers the path.
     */
    public static void shareImage(String imagePath, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        File file = new File(imagePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        context.startActivity(Intent.createChooser(intent, "请选择"));
    }

    public static Observable<String> saveBitmapAsync(Context context, Bitmap bitmap) {
        return saveBitmapAsync(context, bitmap, TEMP_DIR, false);
    }

    /**
     * Passes a null path, which selects the fixed cache-directory file rather than TEMP_DIR.
     */
    public static Observable<String> saveBitmapAsync(final Context context, final Bitmap bitmap, boolean sendBroadcast) {
        return saveBitmapAsync(context, bitmap, null, sendBroadcast);
    }

    public static Observable<String> saveBitmapAsync(Context context, Bitmap bitmap, String filePath) {
        return saveBitmapAsync(context, bitmap, filePath, false);
    }


    /**
     * Nothing is written until subscription, and each subscription writes again. An empty or null
     * filePath writes cacheDir/tempBitmap.png, replacing the previous one. Otherwise the directory
     * is created if needed, and the file is named with the current time in milliseconds plus .png.
     */
    public static Observable<String> saveBitmapAsync(final Context context, final Bitmap bitmap, final String filePath, final boolean sendBroadcast) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                File tempFile;
                if (TextUtils.isEmpty(filePath)) {
                    tempFile = new File(context.getCacheDir().getPath(), TEMP_BITMAP_NAME);
                } else {
                    File dirFile = new File(filePath);
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    tempFile = new File(filePath, System.currentTimeMillis() + ".png");
                }

                // Deleting first lets createNewFile succeed when the target already exists, as
                // with the fixed cache file.
                if (tempFile.exists()) {
                    tempFile.delete();
                }

                FileOutputStream fOut = null;
                try {
                    // If createNewFile returns false, the same error as a failed write is emitted.
                    if (tempFile.createNewFile()) {
                        fOut = new FileOutputStream(tempFile);
                        // PNG is lossless, so the quality value 100 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

                        // Asks the media scanner to index the new file so it appears in gallery
                        // apps.
                        if (sendBroadcast) {
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(tempFile);
                            intent.setData(uri);
                            context.sendBroadcast(intent);
                        }

                        // Emits the file path once; subscribers receive it on the main thread
                        // because of the compose call below.
                        subscriber.onNext(tempFile.getPath());
                    } else {
                        subscriber.onError(new Throwable("save bitmap error"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(new Throwable("save bitmap error"));
                } finally {
                    // Flush and close run after success and after a write failure alike; a failing
                    // close is only logged.
                    try {
                        if (fOut != null) {
                            fOut.flush();
                            fOut.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).compose(ioToMainThread());
    }

    // Runs the work on a background scheduler and delivers results on the main thread.
    public static <T> Observable.Transformer<T, T> ioToMainThread() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
