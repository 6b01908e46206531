/*
 * Persists app values in two places: primitives and JSON strings go into one private
 * SharedPreferences file, while larger objects are written as JSON text to files whose names are
 * MD5 hashes of their keys. init must run before anything else, because every prefs accessor and
 * every method that uses the default files directory dereferences the static prefs or context
 * fields it sets. JsonUtils converts objects to and from JSON for both stores. The async methods
 * do file I/O on ThreadManager and post results back through the shared handler, so callbacks run
 * on that handler's thread.
 */
package app.diskcache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.JsonUtils;
import u2c6.u2ca.u2bb.u2c9.callback.Callback;
import u2c6.u2ca.u2bb.u2c9.threading.ThreadManager;
import support.annotations.Initializer;
import androidx.annotation.NonNull;

public class DiskCache {

    public static final String PREFS_NAME = "sp_disk_cache";
    public static SharedPreferences prefs;
    /**
     * Created when the class loads, with no Looper given, so it binds to the looper of the thread
     * that first touches this class; every async callback is delivered on that thread.
     */
    public static Handler handler = new Handler();

    public static Context context;

    /**
     * Same as getCacheFileIn, including its side effect of creating the directory and an empty
     * file.
     */
    public static File getCacheFile(String key, String targetDirPath) throws IOException {
        return getCacheFileIn(key, targetDirPath);
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    // A stored int greater than zero counts as set.
    public static boolean getFlag(String key) {
        return prefs.getInt(key, 0) > 0;
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static float getFloat(String key) {
        return prefs.getFloat(key, 0);
    }

    public static int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public static long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public static String getStringOrNull(String key) {
        return prefs.getString(key, null);
    }

    public static Set<String> getStringSet(String key) {
        return prefs.getStringSet(key, null);
    }

    /**
     * Bytes come from the platform default charset, so the same key always maps to the same
     * 32-character hex name on one device. If MD5 is unavailable, the decimal text of
     * String.hashCode is used as the name instead.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        String result;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(string.getBytes());
            result = toHex(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            result = String.valueOf(string.hashCode());
        }
        return result;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static <T> T getObject(String key, Class<T> tClass) {
        T result = null;
        try {
            String s = getStringOrNull(key);
            // A missing key passes null to the parser; any failure while parsing is printed and
            // the method returns null.
            result = JsonUtils.parseObject(s, tClass);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    public static Boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * Reads the whole file in 4096-char chunks. It returns null only when opening or reading
     * fails, and errors are printed rather than thrown.
     */
    public static String readFile(String key, String sourceDirPath) {
        String result = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(getCacheFileIn(key, sourceDirPath));
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[1024 * 4];
            int len;
            while ((len = fileReader.read(buffer)) != -1) {
                builder.append(buffer, 0, len);
            }
            result = builder.toString();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Initializer
    public static void init(Context mContext) {
        // Only the application context is kept, so the Context passed in is not retained beyond
        // this call.
        context = mContext.getApplicationContext();
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static <T> T getFileObject(String key, Class<T> tClass) {
        // There is no try here. A null from readFile goes straight to the parser, and any parse
        // exception reaches the caller.
        return JsonUtils.parseObject(readFile(key, context.getFilesDir().getAbsolutePath()), tClass);
    }

    public static void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    /**
     * Checks only the preferences store, not the cache files; file keys are checked by exists.
     */
    public static boolean contains(String key) {
        return prefs.contains(key);
    }

    public static void putStringSet(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    public static File getCacheFileIn(@NonNull String key, String targetDirPath) throws IOException {
        File file = new File(targetDirPath);
        return createCacheFile(key, file);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public static boolean exists(String key) {
        boolean result = false;
        try {
            // Any failure while resolving or creating the file is printed and reported as false.
            result = getCacheFileIn(key, context.getFilesDir().getAbsolutePath()).exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static Boolean getBooleanOr(String key, Boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static int getIntOr(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static void putFileObject(String key, Object value) {
        // Writes on a worker thread without a callback, so the caller cannot observe completion or
        // errors.
        putFileAsync(key, value, null);
    }

    public static float getFloatOr(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public static <T> List<T> getFileList(String key, Class<T> tClass) {
        return JsonUtils.parseList(readFile(key, context.getFilesDir().getAbsolutePath()), tClass);
    }

    public static Set<String> getStringSetOr(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    public static void putObject(String key, Object value) {
        try {
            putString(key, JsonUtils.toJson(value));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static <K, V> Map<K, V> getFileMap(String key, Class<K> kClass, Class<V> vClass) {
        return JsonUtils.parseMap(readFile(key, context.getFilesDir().getAbsolutePath()), kClass, vClass);
    }

    public static <T> List<T> getList(String key, Class<T> tClass) {
        List<T> list;
        try {
            String s = getStringOrNull(key);
            // A parse failure yields an empty list instead of null. What a missing key returns is
            // whatever parseList gives for null input.
            list = JsonUtils.parseList(s, tClass);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }

    public static <T> void getFileAsync(final String key, final Class<T> tClass, final Callback<T> callback) {
        // Without a callback there is nobody to deliver to, so no read is started.
        if (callback == null) {
            return;
        }
        ThreadManager.submit(new Runnable() {
            @Override
            public void run() {
                // If this throws on the worker thread, nothing is posted and the callback is never
                // invoked.
                final T object = getFileObject(key, tClass);
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(object);
                    }
                });
            }
        });
    }

    public static <T> void putFileAsync(final String key, final T value, Callback<T> callBack) {
        String sourceDirPath = context.getFilesDir().getAbsolutePath();
        putFileAsyncAt(key, value, sourceDirPath, callBack);
    }

    /**
     * Writes on a worker thread; the value is serialized before FileWriter truncates the file, so
     * the new JSON replaces the old content only when there is one.
     */
    public static <T> void putFileAsyncAt(final String key, final T value, final String targetDirPath, final Callback<T> callback) {
        ThreadManager.submit(new Runnable() {
            @Override
            public void run() {
                FileWriter fileWriter = null;
                try {
                    // Creates the directory and an empty file if missing, so the file exists even
                    // when the later write fails.
                    File cacheFile = getCacheFile(key, targetDirPath);
                    String json = JsonUtils.toJson(value);
                    fileWriter = new FileWriter(cacheFile);
                    fileWriter.write(json);
                    fileWriter.flush();
                    if (callback != null) {
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Receives the same in-memory value that was passed in, not data
                                // re-read from disk.
                                callback.onSuccess(value);
                            }
                        });
                    }
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // The error callback always gets the same fixed message, whatever
                                // the cause.
                                callback.onError("异常");
                            }
                        });
                    }
                } finally {
                    if (fileWriter != null)
                        try {
                            // Runs on success and on failure, so the writer is closed even when
                            // write or flush throws.
                            fileWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }
            }
        });
    }

    /**
     * Same pattern as getFileAsync, but parses the file as a list of tClass.
     */
    public static <T> void getListAsync(final String key, final Class<T> tClass, final Callback<List<T>> callback) {
        if (callback == null) {
            return;
        }
        ThreadManager.submit(new Runnable() {
            @Override
            public void run() {
                final List<T> list = getFileList(key, tClass);
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(list);
                    }
                });
            }
        });
    }

    public static <K, V> void getMapAsync(final String key, final Class<K> kClass, final Class<V> vClass, final Callback<Map<K, V>> callback) {
        if (callback == null) {
            return;
        }
        ThreadManager.submit(new Runnable() {
            @Override
            public void run() {
                // Parse exceptions are not caught here either, so a failure means the callback is
                // never called.
                final Map<K, V> mapOrNull = getFileMap(key, kClass, vClass);
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(mapOrNull);
                    }
                });
            }
        });
    }

    public static <K, V> Map<K, V> getMap(String key, Class<K> kClass, Class<V> vClass) {
        Map<K, V> map;
        try {
            String s = getStringOrNull(key);
            // Unlike getList, this falls back to an empty HashMap when parsing throws.
            map = JsonUtils.parseMap(s, kClass, vClass);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            map = new HashMap<>();
        }
        return map;
    }

    // The file name is the MD5 hex of the key.
    public static File createCacheFile(@NonNull String cacheKey, @NonNull File cacheDir) throws IOException {
        // The return value of mkdirs is ignored. If the directory still does not exist,
        // createNewFile below throws IOException.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File cacheFile = new File(cacheDir, md5(cacheKey));
        // Creating an empty file here means readers and exists see a file even before anything
        // was written, and a read of a new key returns an empty string.
        if (!cacheFile.exists()) {
            cacheFile.createNewFile();
        }
        return cacheFile;
    }

    /**
     * Masking with 0xFF turns signed bytes into 0–255, and single digits get a leading zero. For
     * example, -1 becomes 255, which gives "ff", and 10 gives "a", padded to "0a". A 16-byte MD5
     * digest therefore yields 32 characters.
     */
    public static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (byte aByte : bytes) {
            String bit = Integer.toHexString(aByte & 0xFF);
            if (bit.length() == 1) {
                ret.append('0');
            }
            ret.append(bit);
        }
        return ret.toString();
    }
}
