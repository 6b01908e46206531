/*
 * Decodes a Base64 image string, writes it to shared picture storage, and emits the saved path
 * through an rx Observable. On subscribe it first asks for write-storage permission. Once granted,
 * API 29 and later go through ImageSaver's MediaStore helper, while earlier versions write a .png
 * file under getDownloadDirectory and broadcast a media-scan intent. Every failure ends the stream
 * with the same error text, read from DiskCache with SAVE_ERROR_TEXT as the fallback. The stream
 * is composed with ImageShareUtils.ioToMainThread before it is returned.
 */
package app.content;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.diskcache.DiskCache;
import app.util.ImageShareUtils;
import app.util.StringUtils;
import app.wallpaper.util.ImageSaver;
import app.image.AppUtils;
import app.permission.request.PermissionManager;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class PictureSaver {

  /**
   * Default user-facing failure message; it embeds the value of AppUtils.getWechatNumber(), read
   * once when the class is initialized.
   */
  public static final String SAVE_ERROR_TEXT = "图片保存到本地失败，请重启手机试试,无法解决加微信 " + AppUtils.getWechatNumber() + " 为你解决";

  public static Observable<String> savePicture(final Context context, final String picture) {
    // Read when savePicture is called, not when the Observable is subscribed, so a cache change
    // between the two is not seen.
    final String errorText = DiskCache.getString("stsq_save_error_text", SAVE_ERROR_TEXT);
    return Observable.create(new Observable.OnSubscribe<String>() {
      @Override
      public void call(final Subscriber<? super String> subscriber) {
        // Nothing is emitted until the permission result arrives, and the whole save runs inside
        // that callback.
        PermissionManager.with(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
          @Override
          public void call(Boolean granted) {
            if (granted) {
              // DEFAULT flags accept line breaks in the Base64 input.
              byte[] bytes = Base64.decode(picture, Base64.DEFAULT);
              for (int i = 0; i < bytes.length; ++i) {
                if (bytes[i] < 0) {//调整异常数据
                  bytes[i] += 256;
                }
              }
              // API 29 and later use the MediaStore helper, which yields the saved path or an
              // empty value that is treated as failure.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String filePath = ImageSaver.saveBytesToMediaStore(context,bytes,getDownloadDirectory(context),ImageSaver.generateFileName());
                if (StringUtils.isNotEmpty(filePath)) {
                  subscriber.onNext(filePath);
                  subscriber.onCompleted();
                }else {
                  subscriber.onError(new Throwable(errorText));
                  subscriber.onCompleted();
                }
              }else {
                try {
                  // The leading "/" lets the name be appended straight to the directory string;
                  // the extension is .png whatever format the bytes hold.
                  String fileName = "/" + ImageSaver.generateFileName() + ".png";
                  File dir = new File(getDownloadDirectory(context));
                  if (!dir.exists()) {
                    // The result of mkdirs is ignored; if the folder is still missing,
                    // createNewFile throws IOException, which the catch below reports.
                    dir.mkdirs();
                  }
                  File file = new File(getDownloadDirectory(context) + fileName);
                  // createNewFile returns false when a file with that name already exists, and
                  // that case is reported as a failure rather than being overwritten.
                  if (file.createNewFile()) {
                    OutputStream outputStream = new FileOutputStream(file);
                    outputStream.write(bytes);
                    outputStream.flush();
                    outputStream.close();
                    //最后通知图库更新 更新缓存
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    // Emits the path exactly as built, that is, the directory string plus the file
                    // name.
                    subscriber.onNext(file.getPath());
                    subscriber.onCompleted();
                  }else {
                    subscriber.onError(new Throwable(errorText));
                    subscriber.onCompleted();
                  }
                } catch (FileNotFoundException e) {
                  // FileNotFoundException is a subclass of IOException, so both handlers give the
                  // caller the same result.
                  e.printStackTrace();
                  subscriber.onError(new Throwable(errorText));
                  subscriber.onCompleted();
                } catch (IOException e) {
                  e.printStackTrace();
                  subscriber.onError(new Throwable(errorText));
                  subscriber.onCompleted();
                }
              }
            }else {
              // A denied permission only calls onError, without the onCompleted that the other
              // failure paths add.
              subscriber.onError(new Throwable(errorText));
            }
          }
        });
      }
    }).compose(ImageShareUtils.<String>ioToMainThread());
  }


  /**
   * For example, a public Pictures directory of P gives "P/DownloadPicture".
   */
  public static String getDownloadDirectory(Context context) {
    return getStorageDirectory(context) + "/DownloadPicture";
  }

  public static String getStorageDirectory(Context context) {
    // Checks are tried in order. Mounted storage with a public Pictures directory uses that
    // directory. Mounted storage without one uses the external storage root. Unmounted storage
    // uses the app's external "base" folder, or internal files if that is null.
    boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    File dir;
    if (sdCardExist && Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) != null) {
      dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    } else if (sdCardExist) {
      // This branch returns the absolute path directly, while the other branches fall through to
      // dir.toString().
      return Environment.getExternalStorageDirectory().getAbsolutePath();
    }else{
      if (context.getExternalFilesDir("base") != null) {
        dir = context.getExternalFilesDir("base");
      } else {
        dir = context.getFilesDir();
      }
    }
    return dir.toString();
  }
}
