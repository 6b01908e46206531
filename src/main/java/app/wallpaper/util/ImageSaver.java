/*
 * Saves images to shared storage and handles bitmap decoding, sampling and encoding. Public save
 * entry points take a local path or an http URL and request the storage permission through
 * RxPermissions. On Android Q and later they try a MediaStore entry first and fall back to a plain
 * file copy; on older systems they copy to a file directly. Observable variants subscribe on the
 * io scheduler and deliver on the main thread. Callback variants post their results through the
 * shared main-looper handler.
 */
package app.wallpaper.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions.RxPermissions;
import app.util.AppUtils;
import app.util.CollectionUtils;
import app.util.FileUtils;
import app.util.Logger;
import app.util.StringUtils;
import u2c6.u2ca.u2bb.u2c9.callback.Callback;
import u2c6.u2ca.u2bb.u2c9.threading.ThreadManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ImageSaver {
   /**
    * Absolute prefix that toRelativePicturePath strips to turn a primary-storage path into a
    * MediaStore relative path.
    */
   public static final String storageRoot = "/storage/emulated/0/";
   /**
    * Starts with a separator so getDownloadDir can append it straight to the storage directory
    * string.
    */
   public static final String downloadDirSuffix = "/DownloadPicture";
   public static final String pictureDirName = "picture";
   public static final String uploadDirName = "uploadPicture";
   public static final String jpegExtension = ".jpeg";
   public static final String jpgExtension = ".jpg";
   public static final String pngExtension = ".png";
   public static final String webpExtension = ".webp";
   public static final String gifExtension = ".gif";
   /**
    * Bound to the main looper, so anything posted to it runs on the UI thread; the callback-based
    * bitmap savers use it to report results there.
    */
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());

   /**
    * Synchronous shortcut to saveImageToFile; it never tries MediaStore and must not run on the
    * main thread, since it may download and copy.
    */
   public static String saveImage(Context context, String imagePath, String outputDir, int width, int height, String fileName, boolean isGif) {
      return saveImageToFile(context, imagePath, outputDir, width, height, fileName, isGif);
   }

   /**
    * Returns null instead of an Observable when context, source or target directory is missing, so
    * callers must check before subscribing. Nothing happens until subscription: each subscription
    * requests the permission again and, if granted, saves on a ThreadManager task. Only onNext or
    * onError is signalled here; onCompleted is not called. The isGif argument is not forwarded,
    * since both save calls receive false.
    */
   public static Observable<String> requestSaveImage(Context context, String imagePathOrUrl, String targetDir, int reqWidth, int reqHeight, String customFileNameBase, boolean isGif) {
      if (context != null && !TextUtils.isEmpty(imagePathOrUrl) && !TextUtils.isEmpty(targetDir)) {
         return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
               // The permission result arrives asynchronously, so the save itself is started from
               // inside this callback and not from call().
               RxPermissions.getInstance(context)
                  .request("android.permission.WRITE_EXTERNAL_STORAGE")
                  .subscribe(new Action1<Boolean>() {
                     @Override
                     public void call(Boolean granted) {
                        if (granted) {
                           ThreadManager.execute(new Runnable() {
                              @Override
                              public void run() {
                                 String savedPath;
                                 // On Q and later MediaStore is tried first; a null or empty
                                 // result, which covers every failure it catches, falls back to a
                                 // direct file copy into the same directory.
                                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    savedPath = saveImageToMediaStore(context, imagePathOrUrl, targetDir, reqWidth, reqHeight, customFileNameBase, false);
                                    if (StringUtils.isEmpty(savedPath)) {
                                       savedPath = saveImageToFile(context, imagePathOrUrl, targetDir, reqWidth, reqHeight, customFileNameBase, false);
                                    }
                                 } else {
                                    savedPath = saveImageToFile(context, imagePathOrUrl, targetDir, reqWidth, reqHeight, customFileNameBase, false);
                                 }
                                 // An empty or null path from both strategies becomes an error;
                                 // the permission was granted at this point, so the message text
                                 // does not describe the real cause.
                                 if (!TextUtils.isEmpty(savedPath)) {
                                    subscriber.onNext(savedPath);
                                 } else {
                                    subscriber.onError(new Throwable("获取外部存储权限失败，请重启手机试试"));
                                 }
                              }
                           });
                        } else {
                           subscriber.onError(new Throwable("获取外部存储权限失败，请重启手机试试2"));
                        }
                     }
                  });
            }
         }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      } else {
         // Invalid arguments give null, not an erroring Observable.
         return null;
      }
   }

   /**
    * The download folder sits under the directory AppUtils.getStorageDirPicturesFirst returns,
    * plus downloadDirSuffix; saveBase64Image and the download helpers write here.
    */
   public static String getDownloadDir() {
      return AppUtils.getStorageDirPicturesFirst() + downloadDirSuffix;
   }

   /**
    * App-private folder inside getFilesDir(); nothing in this class creates it, so a writer must
    * create it first.
    */
   public static String getPicturesDir() {
      return new File(AppUtils.getAppContext().getFilesDir(), pictureDirName).getPath();
   }

   public static String getUploadDir() {
      return new File(AppUtils.getAppContext().getFilesDir(), uploadDirName).getPath();
   }

   public static Handler getMainHandler() {
      return mainHandler;
   }

   /**
    * Copies a local file or a Glide-downloaded URL into a new MediaStore image entry under a
    * relative path from toRelativePicturePath. It returns a display path built from targetDir,
    * base name and source extension, not a real file path, or null on any failure. It blocks on
    * network and disk, so it must run off the main thread.
    */
   @WorkerThread
   @RequiresApi(api = Build.VERSION_CODES.Q)
   public static String saveImageToMediaStore(Context context, String imagePathOrUrl, String targetDir, int reqWidth, int reqHeight, String customFileNameBase, boolean isGif) {
      // 兼容处理路径
      String finalRelativePath = toRelativePicturePath(targetDir);

      // When the target could not be mapped to a subfolder, the returned path is reported under
      // plain "Pictures", which matches where the entry was placed.
      if (Environment.DIRECTORY_PICTURES.equals(finalRelativePath)) {
         targetDir = finalRelativePath;
      }
      String destPath = "";
      Uri newFileUri = null;
      try {
         String fileBaseName = customFileNameBase;
         if (StringUtils.isEmpty(fileBaseName)) {
            fileBaseName = generateFileName();
         }
         // true forces the image/gif MIME type whatever the source extension.
         newFileUri = insertMediaStoreEntry(context, finalRelativePath, imagePathOrUrl, fileBaseName, isGif);
         if (TextUtils.isEmpty(newFileUri.toString())) {
            return null;
         }
         // 根据传入内容来源 或者图片下载到文件位置
         File sourceFile = imagePathOrUrl.startsWith("http") ?
               Glide.with(context).downloadOnly().load(imagePathOrUrl).submit(reqWidth > 0 ? reqWidth : Integer.MIN_VALUE, reqHeight > 0 ? reqHeight : Integer.MIN_VALUE).get() :
               new File(imagePathOrUrl);

         // Any exception, including a failed insert or a failed download, is caught below, removes
         // the inserted entry and turns into a null return. Callers then fall back to the
         // plain-file path.
         OutputStream out = context.getContentResolver().openOutputStream(newFileUri);
         FileInputStream fis = new FileInputStream(sourceFile);
         try {
            // 4 KB buffer; the loop ends when read returns 0 or -1, so the whole source is
            // streamed into the MediaStore output.
            byte[] buffer = new byte[1024 * 4];
            int length;
            while ((length = fis.read(buffer)) > 0) {
               out.write(buffer, 0, length);
            }
            // The extension comes from the source path even when isGif forced the gif MIME type,
            // so a gif saved from a .png-named source is reported with .png.
            destPath = targetDir + '/' + fileBaseName + getImageExtension(imagePathOrUrl);
         } finally {
            try {
               fis.close();
               if (out != null) {
                  out.close();
               }
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         // Removes the half-written MediaStore row so a failed copy does not leave an empty image
         // in the gallery.
         if (newFileUri != null) {
            context.getContentResolver().delete(newFileUri, null, null);
         }
         return null;
      }
      return destPath;
   }

   /**
    * Writes into targetDir, creating it and first deleting a plain file that occupies that path.
    * An existing file with the chosen name is replaced. It returns the target file path, or null
    * when any Throwable occurs, including a failed download.
    */
   @WorkerThread
   public static String saveImageToFile(Context context, String imagePathOrUrl, String targetDir, int reqWidth, int reqHeight, String customFileName, boolean isGif) {
      try {
         File targetDirectory = new File(targetDir);
         if (!targetDirectory.isDirectory() && targetDirectory.isFile()) {
            targetDirectory.delete();
         }
         if (!targetDirectory.exists()) {
            targetDirectory.mkdirs();
         }
         String fileName;
         // isGif always forces a .gif extension. Otherwise, the extension comes from the
         // source path, with .png used when none is recognised.
         if (isGif) {
            fileName = StringUtils.isEmpty(customFileName) ? generateFileName() + gifExtension : customFileName + gifExtension;
         } else {
            fileName = StringUtils.isEmpty(customFileName) ? generateFileName() + getImageExtension(imagePathOrUrl) : customFileName + getImageExtension(imagePathOrUrl);
         }
         File finalFile = new File(targetDir, fileName);
         // Deleting first and then calling createNewFile means the same name saved twice replaces
         // the older copy and does not fail.
         if (finalFile.exists()) {
            finalFile.delete();
         }
         if (finalFile.createNewFile()) {
            // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so a width or height of zero or
            // less requests the original size; get() blocks until the download finishes or throws.
            File sourceFile = imagePathOrUrl.startsWith("http") ?
                  Glide.with(context).downloadOnly().load(imagePathOrUrl).submit(reqWidth > 0 ? reqWidth : Integer.MIN_VALUE, reqHeight > 0 ? reqHeight : Integer.MIN_VALUE).get() :
                  new File(imagePathOrUrl);
            // The broadcast below asks the media scanner to index the new file so it shows in the
            // gallery.
            FileUtils.copyFile(sourceFile, finalFile);
            // Broadcast notification to refresh gallery
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(finalFile)));
         }
         return finalFile.getPath();
      } catch (Throwable err) {
         err.printStackTrace();
         return null;
      }
   }

   /**
    * Full-size save into getDownloadDir with a generated name; -1 sizes mean original resolution.
    */
   public static Observable<String> saveImageToDownloads(Context context, String imagePathOrUrl) {
      return requestSaveImage(context, imagePathOrUrl, getDownloadDir(), -1, -1, null, false);
   }

   public static Observable<String> saveImageToDownloadsSized(Context context, String imagePathOrUrl, int width, int height) {
      return requestSaveImage(context, imagePathOrUrl, getDownloadDir(), width, height, null, false);
   }

   /**
    * Same as saveImageToDownloads but into a caller-chosen directory, which is created if absent.
    */
   public static Observable<String> saveImageToDir(Context context, String imagePathOrUrl, String targetDir) {
      return requestSaveImage(context, imagePathOrUrl, targetDir, -1, -1, null, false);
   }

   /**
    * Blocking file-only save with a generated name and no permission request; the caller must
    * already hold storage access.
    */
   @WorkerThread
   public static String saveImageBlocking(Context context, String imagePathOrUrl, String targetDir, int reqWidth, int reqHeight) {
      return saveImageToFile(context, imagePathOrUrl, targetDir, reqWidth, reqHeight, null, false);
   }

   /**
    * Android 11 及以上未获得所有文件访问权限时，跳转到授权设置页
    */
   public static void requestAllFilesAccess(Context context) {
      // The all-files settings screen only exists on R and later. The intent is started with the
      // given context, so a non-Activity context may need FLAG_ACTIVITY_NEW_TASK, which is not
      // added here.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
         if (!Environment.isExternalStorageManager()) {
            Intent getpermission = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            context.startActivity(getpermission);
         }

      }
   }

   /**
    * 根据图片地址生成本地文件名（含后缀）
    */
   public static String buildFileNameFromPath(String path) {
      // The same source path always gives the same name, an MD5 of the path plus its mapped
      // extension; fileExists uses this to look up a saved copy.
      if (TextUtils.isEmpty(path)) return null;
      return AppUtils.md5(path) + getImageExtension(path);
   }

   public static void saveBitmap(Context context, Bitmap bitmap, String targetDir, String customFileName) {
      saveBitmapWithCallback(context, bitmap, targetDir, customFileName, null);
   }

   /**
    * Saves a bitmap as PNG after requesting the storage permission; on Q and later it tries
    * MediaStore first and falls back to a file. A success or save failure reaches the callback
    * through mainHandler on the UI thread. A denied permission calls onError directly, on the
    * thread RxPermissions delivers on. A null callback is allowed and the save still happens.
    */
   public static void saveBitmapWithCallback(final Context context, final Bitmap bitmap, final String targetDir, final String customFileName, final Callback<String> callback) {
      ThreadManager.execute(new Runnable() {
         @Override
         public void run() {
            RxPermissions.getInstance(context)
                  .request("android.permission.WRITE_EXTERNAL_STORAGE")
                  .subscribe(new Action1<Boolean>() {
                     @Override
                     public void call(Boolean granted) {
                        if (granted) {
                           // Both branches end with a single callback post, so the callback is
                           // invoked once per call.
                           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                              // 先尝试保存图片至媒体库
                              final String libraryPath = saveBitmapToMediaStore(context, bitmap, targetDir, customFileName);
                              if (StringUtils.isNotEmpty(libraryPath)) {
                                 getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                       if (callback != null) {
                                          callback.onSuccess(libraryPath);
                                       }
                                    }
                                 });
                                 return;
                              } else {
                                 // 失败则直接保存图片到目标目录
                                 final String absolutePath = saveBitmapToFile(bitmap, targetDir, customFileName);
                                 getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                       if (callback != null) {
                                          if (StringUtils.isNotEmpty(absolutePath)) {
                                             callback.onSuccess(absolutePath);
                                          } else {
                                             callback.onError("图片下载失败");
                                          }
                                       }
                                    }
                                 });

                              }
                           } else {
                              // 直接保存图片到目标目录
                              final String absolutePath = saveBitmapToFile(bitmap, targetDir, customFileName);
                              getMainHandler().post(new Runnable() {
                                 @Override
                                 public void run() {
                                    if (callback != null) {
                                       if (StringUtils.isNotEmpty(absolutePath)) {
                                          callback.onSuccess(absolutePath);
                                       } else {
                                          callback.onError("图片下载失败");
                                       }
                                    }
                                 }
                              });
                           }

                        } else {
                           if (callback != null) {
                              callback.onError("保存失败，请授予存储权限后再试");
                           }
                        }
                     }
                  });
         }
      });
   }

   /**
    * Batch save at original resolution; see saveImagesSized.
    */
   public static Observable<List<String>> saveImages(Context context, List<String> imageUrls, String targetDir) {
      return saveImagesSized(context, imageUrls, targetDir, -1, -1);
   }

   /**
    * Two-pass decode: the bounds-only pass fills outWidth and outHeight without allocating pixels,
    * and calculateSampleSize picks a power of two. Example: a 4000x3000 file with a 1000x1000
    * request decodes at sample 4, giving 1000x750.
    */
   public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(filePath, options);
      options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
      options.inJustDecodeBounds = false;
      // A sample size of 1 decodes with default options, the same result as passing the options
      // with inSampleSize 1.
      return options.inSampleSize > 1 ? BitmapFactory.decodeFile(filePath, options) : BitmapFactory.decodeFile(filePath);
   }

   /**
    * Returns null for a null context, empty list or empty directory. Otherwise, after permission,
    * it saves every URL in sequence on one ThreadManager task and emits the list of saved paths
    * once. It signals an error only when no item saved.
    */
   public static Observable<List<String>> saveImagesSized(Context context, List<String> imageUrls, String targetDir, int reqWidth, int reqHeight) {
      if (context != null && !CollectionUtils.isEmpty(imageUrls) && !TextUtils.isEmpty(targetDir)) {
         return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(final Subscriber<? super List<String>> subscriber) {
               RxPermissions.getInstance(context)
                     .request("android.permission.WRITE_EXTERNAL_STORAGE")
                     .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                           if (granted) {
                              ThreadManager.execute(() -> {
                                 List<String> results = new ArrayList<>();
                                 // Each image gets a freshly generated base name with its place in
                                 // the batch. Failed items are skipped, so the emitted list may be
                                 // shorter than the input and its order follows the successful
                                 // saves.
                                 int index = 0;
                                 for (String url : imageUrls) {
                                    // generateFileName has millisecond resolution, so images saved
                                    // within the same millisecond would share a name without the
                                    // index suffix; for example "prefix_1700_0" and
                                    // "prefix_1700_1".
                                    String baseName = generateFileName() + "_" + index++;
                                    String result;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                       result = saveImageToMediaStore(context, url, targetDir, reqWidth, reqHeight, baseName, false);
                                       if (StringUtils.isEmpty(result)) {
                                          result = saveImageToFile(context, url, targetDir, reqWidth, reqHeight, baseName, false);
                                       }
                                    } else {
                                       result = saveImageToFile(context, url, targetDir, reqWidth, reqHeight, baseName, false);
                                    }
                                    if (!TextUtils.isEmpty(result)) {
                                       results.add(result);
                                    }
                                 }
                                 // A partial success is still delivered through onNext; the caller
                                 // cannot tell which inputs failed except by comparing counts.
                                 if (CollectionUtils.isEmpty(results)) {
                                    subscriber.onError(new Throwable("error"));
                                 } else {
                                    subscriber.onNext(results);
                                 }
                              });
                           } else {
                              subscriber.onError(new Throwable("no permission"));
                           }
                        }
                     });
            }
         }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      } else {
         return null;
      }
   }

   /**
    * MediaStore-only save with a generated name and no fallback; returns null on failure.
    */
   @WorkerThread
   @RequiresApi(api = Build.VERSION_CODES.Q)
   public static String saveImageToMediaStoreSized(Context context, String imagePathOrUrl, String targetDir, int reqWidth, int reqHeight) {
      return saveImageToMediaStore(context, imagePathOrUrl, targetDir, reqWidth, reqHeight, null, false);
   }

   /**
    * 将内部文件路径转换为相对路径
    * Create File when path is not exist.
    *
    * @param path 内部文件路径
    * @return 相对路径 ex: Pictures/[relative_path]
    */
   public static String toRelativePicturePath(String path) {
      // Side effect first: the directory at path is created, after deleting a plain file at that
      // path, and any exception there is swallowed. Then the path is mapped to a MediaStore
      // RELATIVE_PATH.
      if (StringUtils.isNotEmpty(path)) {
         try {
            File file = new File(path);
            if (!file.isDirectory() && file.isFile()) {
               file.delete();
            }
            if (!file.exists()) {
               file.mkdirs();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      // Default when nothing matches: the entry goes to the top of the shared Pictures folder.
      String relativePath = Environment.DIRECTORY_PICTURES;
      if (StringUtils.isNotEmpty(path) && Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) != null) {
         String picturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
         // Example: if the public Pictures directory is P, then P + "/Wall" yields
         // "Pictures/Wall"; a path such as storageRoot + "DCIM/x" yields "DCIM/x".
         if (path.startsWith(picturePath)) {
            relativePath = Environment.DIRECTORY_PICTURES + path.replace(picturePath, "");
         } else if (path.startsWith(storageRoot)) {
            relativePath = path.replace(storageRoot, "");
         }
      } else if (path.startsWith(storageRoot)) {
         relativePath = path.replace(storageRoot, "");
      }
      return relativePath;
   }

   /**
    * Encodes the bitmap as PNG, whose lossless format ignores the quality value. It then decodes
    * and re-encodes those bytes through compressStreamToPng, which downsamples when the encoding
    * exceeds 2 MB. The result is null for a null bitmap or undecodable data. On an IOException it
    * keeps the first encoding.
    */
   public static byte[] bitmapToPngBytes(Bitmap bitmap) {
      if (bitmap == null) {
         return null;
      }
      byte[] result = null;
      ByteArrayOutputStream cacheStream = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.PNG, 60, cacheStream);
      result = cacheStream.toByteArray();
      ByteArrayInputStream bais = new ByteArrayInputStream(cacheStream.toByteArray());
      try {
         // The size that compressStreamToPng measures with available() is the full length of the
         // first encoding, because this is a fresh ByteArrayInputStream.
         result = compressStreamToPng(bais);
      } catch (IOException e) {
         e.printStackTrace();
      }
      return result;
   }

   /**
    * Generate distinct file name with a timestamp suffix
    *
    * @return file name
    */
   public static String generateFileName() {
      // Two calls within the same millisecond return the same name; batch callers add an index for
      // that reason.
      return AppUtils.getFileNamePrefix() + "_" + System.currentTimeMillis();
   }

   /**
    * Get image file extension from path string.
    *
    * @param path Image path
    * @return .jpg, .png, .gif, .webp
    */
   public static String getImageExtension(String path) {
      // Only the listed suffixes are recognised, and matching is case-sensitive; anything else,
      // including null, gives .png. ".jpeg" is normalised to ".jpg", so this method never returns
      // jpegExtension.
      String extension = pngExtension;
      if (StringUtils.isEmpty(path)) {
         return extension;
      }
      if (path.endsWith(pngExtension)) {
         extension = pngExtension;
      } else if (path.endsWith(jpegExtension)) {
         extension = jpgExtension;
      } else if (path.endsWith(jpgExtension)) {
         extension = jpgExtension;
      } else if (path.endsWith(gifExtension)) {
         extension = gifExtension;
      } else if (path.endsWith(webpExtension)) {
         extension = webpExtension;
      }
      return extension;
   }

   /**
    * Decodes Base64 text and writes the raw bytes into getDownloadDir under a generated .png name
    * without checking the image format. It emits the file path and completes. A failure to create
    * the file or any IOException becomes onError followed by onCompleted.
    */
   public static Observable<String> saveBase64Image(String base64) {
      return Observable.create(new Observable.OnSubscribe<String>() {
         @Override
         public void call(Subscriber<? super String> subscriber) {
            byte[] bitmapBytes = Base64.decode(base64, Base64.DEFAULT);
            for (int i = 0; i < bitmapBytes.length; ++i) {
               if (bitmapBytes[i] < 0) {
                  bitmapBytes[i] += 256;
               }
            }
            FileOutputStream outputStream = null;
            try {
               // The leading "/" joins the name to getDownloadDir, which has no trailing
               // separator.
               String imagePathName = "/" + generateFileName() + pngExtension;
               File file = new File(getDownloadDir());
               if (!file.exists()) {
                  Logger.debug("!file.exists()");
                  file.mkdirs();
               }
               File cacheImage = new File(getDownloadDir() + imagePathName);
               if (cacheImage.createNewFile()) {
                  outputStream = new FileOutputStream(cacheImage);
                  outputStream.write(bitmapBytes);
                  outputStream.flush();
                  outputStream.close();
                  subscriber.onNext(cacheImage.getPath());
                  subscriber.onCompleted();
               } else {
                  // createNewFile returns false when the file already exists; that case is
                  // reported as an error and nothing is written.
                  subscriber.onError(new Throwable("未知错误"));
                  subscriber.onCompleted();
               }
            } catch (FileNotFoundException e) {
               e.printStackTrace();
               subscriber.onError(new Throwable("未知错误"));
               subscriber.onCompleted();
            } catch (IOException e) {
               e.printStackTrace();
               subscriber.onError(new Throwable("未知错误"));
               subscriber.onCompleted();
            }
         }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
   }

   /**
    * Reads every pixel into one int array of width times height and counts pixels whose alpha byte
    * is zero. Example: a 100x100 image counts as partially transparent only with more than 1000
    * and fewer than 9000 fully transparent pixels. Pixels that are only partly transparent are not
    * counted.
    */
   public static boolean isPartiallyTransparent(Bitmap image) {
      if (image == null) return false;

      int width = image.getWidth();
      int height = image.getHeight();
      int totalPixels = width * height;
      int[] pixels = new int[totalPixels];
      image.getPixels(pixels, 0, width, 0, 0, width, height);

      int transparentCount = 0;
      for (int pixel : pixels) {
         // Only the equality with zero is tested, so the sign that the arithmetic shift gives
         // opaque pixels does not affect the count.
         int alpha = (pixel & 0xFF000000) >> 24;
         if (alpha == 0) {
            transparentCount++;
         }
      }

      // 透明像素占比在10%到90%之间时，认为是部分透明的图片
      return transparentCount > totalPixels / 10 && transparentCount < totalPixels * 0.9f;
   }

   /**
    * 创建MediaColumns 条目
    *
    * @param relativePath 相对路径
    * @param imagePath    图片路径
    */
   public static Uri insertMediaStoreEntry(Context context, String relativePath, String imagePath, String fileName, boolean isGif) {
      // Inserts a MediaStore image row with display name, MIME type and relative path, and returns
      // the Uri from ContentResolver.insert, which can be null. The display name carries no
      // extension; MediaStore derives the file suffix from the MIME type. A null imagePath, as
      // bitmap and byte callers pass, maps to .png and so image/png.
      ContentValues values = new ContentValues();
      values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
      // 检查是否为GIF
      if (isGif) {
         values.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif");
      } else {
         // 根据后缀设置MIME类型
         switch (ImageSaver.getImageExtension(imagePath)) {
            case ImageSaver.jpegExtension:
            case ImageSaver.jpgExtension:
               values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
               break;
            case ImageSaver.gifExtension:
               values.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif");
               break;
            case ImageSaver.pngExtension:
               values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
               break;
            // A .webp source reaches this default and is labelled image/png.
            default:
               values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
               break;
         }
      }
      // RELATIVE_PATH is only honoured on Q and later, which is why the callers are annotated for
      // Q.
      values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
      return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
   }

   /**
    * 解析压缩后的图片.
    */
   public static Bitmap decodeScaledBitmap(String filePath, int reqWidth, int reqHeight) {

      // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      // 先解析一次以获取图片原始大小
      BitmapFactory.decodeFile(filePath, options);
      // 根据期望大小计算缩放比例
      options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
      // 重新读取图片
      options.inJustDecodeBounds = false;

      // Same two-pass sampling as decodeSampledBitmap; with a sample size of 1 the plain decode
      // keeps full resolution.
      return options.inSampleSize > 1 ? BitmapFactory.decodeFile(filePath, options) : BitmapFactory.decodeFile(filePath);
   }

   /**
    * Writes the bitmap as a lossless PNG into a new MediaStore entry. It returns targetDir + "/" +
    * name + ".png", with targetDir replaced by "Pictures" when no subfolder was mapped. It returns
    * null on any exception. Unlike saveImageToMediaStore, it does not delete the inserted row when
    * writing fails.
    */
   @WorkerThread
   @RequiresApi(api = Build.VERSION_CODES.Q)
   public static String saveBitmapToMediaStore(Context context, Bitmap bitmap, String targetDir, String fileName) {
      // 兼容处理路径
      String finalTargetDir = toRelativePicturePath(targetDir);
      if (Environment.DIRECTORY_PICTURES.equals(finalTargetDir)) {
         targetDir = finalTargetDir;
      }
      try {
         String name = fileName;
         if (StringUtils.isEmpty(name)) {
            name = generateFileName();
         }
         Uri insertedUri = insertMediaStoreEntry(context, finalTargetDir, null, name, false);
         if (TextUtils.isEmpty(insertedUri.toString())) {
            return null;
         }
         OutputStream out = context.getContentResolver().openOutputStream(insertedUri);
         // Quality 100 has no effect for PNG, and the output is always PNG whatever the caller's
         // name suggests.
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
         out.flush();
         out.close();
         return targetDir + '/' + name + pngExtension;
      } catch (Exception err) {
         err.printStackTrace();
         return null;
      }
   }

   /**
    * Writes the bytes unchanged to a MediaStore entry labelled image/png and reports a .png path,
    * so the data must already be PNG for viewers to read it correctly. Returns null on any
    * exception.
    */
   @WorkerThread
   @RequiresApi(api = Build.VERSION_CODES.Q)
   public static String saveBytesToMediaStore(Context context, byte[] data, String targetDir, String fileName) {
      // 兼容处理路径
      String finalTargetDir = toRelativePicturePath(targetDir);
      if (Environment.DIRECTORY_PICTURES.equals(finalTargetDir)) {
         targetDir = finalTargetDir;
      }
      try {
         String name = fileName;
         if (StringUtils.isEmpty(name)) {
            name = generateFileName();
         }
         Uri insertedUri = insertMediaStoreEntry(context, finalTargetDir, null, name, false);
         if (TextUtils.isEmpty(insertedUri.toString())) {
            return null;
         }
         OutputStream out = context.getContentResolver().openOutputStream(insertedUri);
         out.write(data);
         out.flush();
         out.close();
         return targetDir + '/' + name + pngExtension;
      } catch (Exception err) {
         err.printStackTrace();
         return null;
      }
   }

   /**
    * fileName is treated as the source path: the check looks for dir plus the MD5-based name from
    * buildFileNameFromPath, not for fileName itself.
    */
   public static boolean fileExists(String dir, String fileName) {
      if (TextUtils.isEmpty(fileName)) return false;
      return FileUtils.exists(dir + File.separator + buildFileNameFromPath(fileName));
   }

   /**
    * Same contract as saveBitmapWithCallback but always writes a plain file, on any SDK level.
    */
   public static void saveBitmapLegacyWithCallback(final Context context, final Bitmap bitmap, final String targetDir, final String customFileName, final Callback<String> callback) {
      ThreadManager.execute(new Runnable() {
         @Override
         public void run() {
            RxPermissions.getInstance(context)
                  .request("android.permission.WRITE_EXTERNAL_STORAGE")
                  .subscribe(new Action1<Boolean>() {
                     @Override
                     public void call(Boolean granted) {
                        if (granted) {
                           // 直接保存图片到目标目录
                           final String absolutePath = saveBitmapToFile(bitmap, targetDir, customFileName);
                           getMainHandler().post(new Runnable() {
                              @Override
                              public void run() {
                                 if (callback != null) {
                                    if (StringUtils.isNotEmpty(absolutePath)) {
                                       callback.onSuccess(absolutePath);
                                    } else {
                                       callback.onError("图片下载失败");
                                    }
                                 }
                              }
                           });
                        } else {
                           if (callback != null) {
                              callback.onError("保存失败，请授予存储权限后再试");
                           }
                        }
                     }
                  });
         }
      });
   }

   /**
    * Writes the bitmap as PNG, replacing an existing file of that name and creating missing parent
    * directories. Returns the path, or null when any step throws. The stream is closed in finally
    * on both outcomes.
    */
   public static String saveBitmapToFile(Bitmap bitmap, String targetDir, String fileName) {
      FileOutputStream fos = null;
      try {
         // The file goes into targetDir, with or without a trailing separator, under a generated
         // name when none is given. Example: "/a/b" plus "x" gives "/a/b/x.png".
         File imageFile = new File(targetDir, (StringUtils.isEmpty(fileName) ? generateFileName() : fileName) + ".png");
         if (imageFile.exists()) {
            imageFile.delete();
         }
         if (!imageFile.getParentFile().exists()) {
            imageFile.getParentFile().mkdirs();
         }
         imageFile.createNewFile();
         fos = new FileOutputStream(imageFile);
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
         fos.flush();
         return imageFile.getPath();
      } catch (Throwable error) {
         error.printStackTrace();
         return null;
      } finally {
         if (fos != null) {
            try {
               fos.close();
            } catch (Throwable error) {
               error.printStackTrace();
            }
         }
      }
   }

   /**
    * Returns the largest power of two that still leaves both halved dimensions at or above the
    * request. Example: 4000x3000 with request 1000x1000 gives halves 2000x1500; 1 and 2 pass the
    * loop test, 4 fails it (500 and 375), so the result is 4. Images already within the request
    * give 1. A request of zero or less never satisfies the loop's exit test.
    */
   public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
      final int height = options.outHeight;
      final int width = options.outWidth;
      int inSampleSize = 1;

      if (height > reqHeight || width > reqWidth) {

         final int halfHeight = height / 2;
         final int halfWidth = width / 2;

         // 计算压缩比例
         while ((halfHeight / inSampleSize) >= reqHeight || (halfWidth / inSampleSize) >= reqWidth) {
            inSampleSize *= 2;
         }
      }

      return inSampleSize;
   }

   /**
    * File-descriptor variant of decodeSampledBitmap; both passes read the same descriptor, bounds
    * first, then pixels.
    */
   public static Bitmap decodeSampledBitmapFromFd(FileDescriptor fd, int reqWidth, int reqHeight) {
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFileDescriptor(fd, null, options);
      options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
      options.inJustDecodeBounds = false;
      return options.inSampleSize > 1 ? BitmapFactory.decodeFileDescriptor(fd, null, options) : BitmapFactory.decodeFileDescriptor(fd);
   }

   /**
    * Decodes with sampling, compresses to JPEG at quality 40 and returns DEFAULT Base64, which
    * inserts line breaks. A file that fails to decode throws when compress is called on the null
    * bitmap.
    */
   @RequiresApi(api = Build.VERSION_CODES.FROYO)
   public static String encodeSampledBitmapToBase64(String pathName, int reqWidth, int reqHeight) {
      Bitmap bmp = decodeSampledBitmap(pathName, reqWidth, reqHeight);
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      bmp.compress(Bitmap.CompressFormat.JPEG, 40, bos);
      return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
   }

   /**
    * Compresses into memory first so the caller's stream receives the JPEG in one write. The
    * stream is always closed afterwards, so the caller hands over ownership and must not reuse it.
    */
   public static void writeJpegToStream(OutputStream outputStream, Bitmap bitmap, int quality) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
      byte[] buffer = baos.toByteArray();
      try {
         outputStream.write(buffer);
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         if (outputStream != null) {
            try {
               outputStream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }
   }

   /**
    * Full-size counterpart of encodeSampledBitmapToBase64: JPEG at quality 40, DEFAULT Base64 with
    * line breaks.
    */
   public static String bitmapToBase64(Bitmap bitmap) {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);
      return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
   }

   /**
    * Does nothing for a null context or a finishing or destroyed Activity, because Glide.with
    * rejects a destroyed Activity with an exception. isDestroyed only exists from JELLY_BEAN_MR1,
    * so older systems check isFinishing alone.
    */
   public static void displayImage(Context context, String url, ImageView imageView) {
      if (context == null) {
         return;
      }

      if (context instanceof Activity) {
         final Activity activity = (Activity) context;
         if (activity.isFinishing()) {
            return;
         }
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
               return;
            }
         }
      }

      // centerCrop scales the image to fill the view and crops the overflow.
      Glide.with(context).load(url).centerCrop().into(imageView);
   }

   /**
    * Returns an empty array for a null or missing file and when Files.readAllBytes throws. On O
    * and later it reads the whole file with java.nio.
    */
   public static byte[] readFileBytes(File imageFile) {
      byte[] bytes = new byte[0];
      if (imageFile == null || !imageFile.exists()) return bytes;
      try {
         // Before O it uses an array sized from length() and a single read call, which assumes the
         // file fits in an int and arrives in one read.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bytes = java.nio.file.Files.readAllBytes(imageFile.toPath());
         } else {
            // read fileInputStream to buffer
            bytes = new byte[(int) imageFile.length()];
            FileInputStream fis = new FileInputStream(imageFile);
            fis.read(bytes);
            fis.close();
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
      return bytes;
   }

   /**
    * Area shrinks by four each time the side sample size doubles, so the loop divides originSize
    * by 4. Example: 10 MB against a 2 MB limit gives 2.5 MB after one step and 0.625 MB after two,
    * returning 4. Sizes at or below the limit return 1.
    */
   public static int computeSampleSize(int originSize, int maxSize) {
      int size = 1;
      while (originSize > maxSize) {
         size *= 2;
         originSize /= 4;
      }
      return size;
   }

   @Nullable
   public static byte[] compressStreamToPng(@Nullable InputStream bais) throws IOException {
      if (bais == null) {
         return null;
      }
      BitmapFactory.Options option = new BitmapFactory.Options();
      // available() is used as the byte size of the encoded image, which matches the full length
      // only for streams that report everything they hold, such as the ByteArrayInputStream that
      // bitmapToPngBytes passes. Example: 3 MB of data gives sample size 2.
      option.inSampleSize = computeSampleSize(bais.available(), 2 * 1024 * 1024);
      Bitmap bitmap = BitmapFactory.decodeStream(bais, null, option);
      if (bitmap == null) {
         return null;
      }
      ByteArrayOutputStream outs = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.PNG, 60, outs);
      return outs.toByteArray();
   }
}
