/*
 * Keeps one process-wide AppSettings in a static field, filled first from the disk cache and then
 * replaced by a copy from the server. loadSettings reads the cache at most once, guarded by the
 * shared initialized flag. fetchRemote gets the JSON through RemoteConfigLoader, parses it into
 * the requested subclass, swaps it in and writes it back to the cache under cacheKey. getSettings
 * never returns null, while requireSettings throws until something has set the field.
 */
package app.settings;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.annotation.NonNull;

import app.cloud.callback.SimpleCallback;
import app.diskcache.DiskCache;
import app.util.JsonUtils;
import app.util.Logger;
import u2c6.u2ca.u2bb.u2c9.threading.ThreadManager;

@Deprecated
public class AppSettingsManager {

    public static AppSettings settings;
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static void init(Class c,String key) {
        AppSettingsManager.loadSettings(c, key);
    }

    /**
     * Lazily creates a plain AppSettings with its field defaults. This is the base class, not any
     * subclass passed to the other methods.
     */
    public static @NonNull AppSettings getSettings() {
        if (settings == null) {
            settings = new AppSettings();
        }
        return settings;
    }

    public static <T extends AppSettings> void fetchRemote(final Class<T> c, String key,final String cacheKey) {
        RemoteConfigLoader.fetchConfig(key, new SimpleCallback<String>() {
            @Override
            public void onSuccess(String rawJson) {
                // Setting the flag on any successful response makes a later loadSettings return
                // early, so a cache read that has not yet started cannot replace the server copy.
                AppSettingsManager.getInitialized().set(true);
                if (rawJson != null) {
                    AppSettings newSettings = JsonUtils.fromJson(rawJson, c);
                    // A null or unparsable response leaves both the current settings and the
                    // cached file as they were.
                    if (newSettings != null) {
                        setSettings(newSettings);
                        DiskCache.putFileObject(cacheKey, newSettings);
                    }
                }
            }
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger.info("settings failed : " + errorMsg);
            }
        });
    }

    public static AtomicBoolean getInitialized() {
        return initialized;
    }

    public static AppSettings setSettings(AppSettings settings) {
        AppSettingsManager.settings = settings;
        return settings;
    }


    /**
     * c only fixes the return type. The stored object is cast without a check, so the caller gets
     * whatever instance was last set.
     */
    public static <T extends AppSettings> T requireSettings(@NonNull final Class<T> c) {
        AppSettings currentSettings = settings;
        if (currentSettings == null) {
            throw new RuntimeException("AppSettingsService not init");
        } else {
            return (T) currentSettings;
        }
    }

    public static <T extends AppSettings> void loadAndFetch(
            @NonNull final Class<T> c,
            @NonNull String key,
            @NonNull String cacheKey
    ) {
        // The cache read runs as a ThreadManager task, and the remote request is started right
        // after it is submitted, on the calling thread.
        ThreadManager.submit(new Runnable() {
            @Override
            public void run() {
                AppSettingsManager.init(c,cacheKey);
            }
        });
        fetchRemote(c, key, cacheKey);
    }

    /**
     * Runs loadSettings on the calling thread before fetching. Once initialized is true,
     * loadSettings returns at once, so on later calls only the remote fetch has an effect.
     */
    public static  <T extends AppSettings>void reload(@NonNull final Class<T> c,@NonNull String key,@NonNull String cacheKey) {
        loadSettings(c,cacheKey);
        fetchRemote(c,key,cacheKey);
    }

    public static  <T extends AppSettings>void loadSettings(Class<T> c,String key) {
        if (initialized.get()) {
            return;
        }
        // The flag is set before reading, so a second call returns immediately even while this one
        // is still loading.
        initialized.set(true);
        AppSettings cached = null;
        try {
            cached = DiskCache.getFileObject(key,c);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (cached != null) {
            settings = cached;
        } else {
            // Runs when the cache is empty or its read threw. newInstance needs an accessible
            // no-arg constructor; if it fails, the trace is printed and settings keeps its
            // previous value.
            try {
                settings = c.newInstance();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
