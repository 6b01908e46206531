/*
 * Resolves storage and cache directories for the app. It prefers the external volume when its
 * state reads as mounted, then falls back to the internal cache directory, then to a fixed
 * /data/data path. External paths are built as strings from the storage root plus
 * /Android/data/<package>/..., and each path getter tries to create the directory before returning
 * it. The mount state is cached in static volatile fields for five seconds, so checks made in
 * quick succession share one Environment query.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 这个类提供了一些方法用于检查系统环境元数据。通常这些方法返回系统的各种信息对于给定环境。<br />
 *  所有与外部存储相关的方法的前提条件是存在一个应用程序的声明权限{@link android.Manifest.permission#WRITE_EXTERNAL_STORAGE}
 */
public class StorageUtils {

	public static final String TAG = "EnvironmentUtils";

	/** 外部存储状态的缓存时间 */
	private static final long INTERNAL_STATE_TIMEOUT_MS = 5000;

	/**
	 * Last result of Environment.getExternalStorageState and the time it was read; shared by all
	 * callers and refreshed only by getExternalStorageState.
	 */
	public static volatile String cachedState;
	public static volatile long stateCheckTime = -1;

	public static final String ANDROID_DATA_DIR = "/Android/data/";
	
	/** 返回可用的文件缓存目录(如果外部存储可以缓存文件到SDCard) */
	public static File getDiskCacheDir(Context context) {
		return getDiskCacheDir(context, true);
	}

	public static File getExternalStorageDir() {
		// Falls back to the /sdcard/ path when storage is unmounted or the lookup throws, so the
		// result is never null.
		File dir = null;
		if (isExternalStorageMounted()) {
			try {
				dir = Environment.getExternalStorageDirectory();
			} catch (Throwable t) {
			}
		}
		if (dir == null) {
			dir = new File("/sdcard/");
		}
		return dir;
	}

	/** Pictures folder first, as AppUtils picks it. */
	public static String getStorageDir() {
		return AppUtils.getStorageDirPicturesFirst();
	}

	public static String getExternalStoragePath() {
		return getExternalStorageDir().getAbsolutePath();
	}

	public static boolean isExternalStorageMounted() {
		return android.os.Environment.MEDIA_MOUNTED
				.equals(getExternalStorageState());
	}

	public static String getExternalStorageState() {
		// Refreshes when nothing is cached or the value is at least 5000 ms old: for a read at
		// t=0, a call at t=4999 reuses it and a call at t=5000 queries again. The time is stamped
		// before the query, so a throwing query still resets the timer, and its empty-string
		// result reads as unmounted.
		if (TextUtils.isEmpty(cachedState)
				|| ((System.currentTimeMillis() - stateCheckTime) >= INTERNAL_STATE_TIMEOUT_MS)) {
			try {
				stateCheckTime = System.currentTimeMillis();
				cachedState = Environment.getExternalStorageState();
			} catch (Throwable t) {
				return "";
			}
		}
		return cachedState;
	}
	
	public static File getDiskCacheDir(Context context, boolean preferExternal) {
		// 必须是已挂载的外部存储器
		File appCacheDir = null;
		// Order of choice: external cache when preferred and mounted, then context.getCacheDir,
		// then a hard-coded path logged with a warning.
		if (preferExternal && isExternalStorageMounted()) {
			appCacheDir = getExternalCacheDir(context);
		}
		if (appCacheDir == null) {
			appCacheDir = context.getCacheDir();
		}
		if (appCacheDir == null) {
			String cacheDirPath = "/data/data/" + context.getPackageName()
					+ "/cache/";
			Log.w(TAG, String.format(
					"Can't define system cache directory! '%s' will be used.",
					cacheDirPath));
			appCacheDir = new File(cacheDirPath);
		}
		return appCacheDir;
	}

	/** 获取外部文件缓存目录(如果SDCard有读写权限情况下) */
	public static String getExternalCachePath(Context context) {
		final String cacheDir = ANDROID_DATA_DIR + context.getPackageName()
				+ "/cache/";
		// getAbsolutePath drops the root's trailing slash, so /sdcard joined with
		// /Android/data/pkg/cache/ yields a single separator between them.
		final String cachePath = getExternalStoragePath() + cacheDir;
		ensureDirExists(cachePath);
		return cachePath;
	}

	public static String getExternalFilesPath(Context context) {
		final String filesDir = ANDROID_DATA_DIR + context.getPackageName()
				+ "/files/";
		final String filesPath = getExternalStoragePath() + filesDir;
		ensureDirExists(filesPath);
		return filesPath;
	}

	/** 获取外部存储的子目录(如果有写(SDcard)权限的情况下) */
	public static String getExternalSubDirPath(String subDirName) {
		File subDir = null;
		// A null or empty name resolves to the storage root itself.
		if (!TextUtils.isEmpty(subDirName)) {
			subDir = new File(getExternalStoragePath(), subDirName);
		} else {
			subDir = getExternalStorageDir();
		}
		ensureDirExists(subDir);
		return subDir.getAbsolutePath();
	}

	/** 判断是否可读或写SDcard(在AndroidManifest.xml申请权限) */
	public static boolean hasStoragePermission(Context context) {
		int perm = context
				.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
		return perm == PackageManager.PERMISSION_GRANTED;
	}
	

	public static File getExternalCacheDir(Context context) {
		File appCacheDir = new File(getExternalCachePath(context));
		// getExternalCachePath has already tried mkdirs, so this branch runs only if the directory
		// is still missing. A second failure returns null, which sends getDiskCacheDir to the
		// internal cache, and .nomedia is written only when this retry creates the directory.
		if (!appCacheDir.exists()) {
			if (!appCacheDir.mkdirs()) {
				Log.w(TAG, "Unable to create external cache directory");
				return null;
			}
			try {
				new File(appCacheDir, ".nomedia").createNewFile();
			} catch (IOException e) {
				Log.i(TAG,
						"Can't create \".nomedia\" file in application external cache directory");
			}
		}
		return appCacheDir;
	}
	
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File cacheDir = getDiskCacheDir(context);

		File subDir = new File(cacheDir, uniqueName);

		if (subDir.exists()) {
			return subDir;
		} else {
			// mkdir creates one level only; if it fails, the parent cache directory is returned in
			// place of the subdirectory.
			if (subDir.mkdir())
				return subDir;
		}
		return cacheDir;
	}
	
	/** 返回外部存储的可用空间(以字节为单位)
	 * @return 未挂载时返回 {@code -1}，读取失败时返回 {@code 0}
	 * 
	 * @see StatFs
	 */
	public static long getAvailableExternalBytes() {
		if (isExternalStorageMounted()) {
			StatFs stats = null;
			try {
				stats = new StatFs(getExternalStoragePath());
				// The cast makes the multiplication 64-bit: 1,000,000 blocks of 4096 bytes is
				// 4,096,000,000, which is past the int maximum.
				return stats.getAvailableBlocks() * (long) stats.getBlockSize();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}
		return -1;
	}

	public static void ensureDirExists(String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		ensureDirExists(new File(path));
	}

	public static void ensureDirExists(File dir) {
		if (dir == null) {
			return;
		}
		if (!dir.exists()) {
			try {
				// Creates missing parent directories as well; both the boolean result and any
				// thrown error are discarded.
				dir.mkdirs();
			} catch (Throwable t) {
			}
		}
	}

}
