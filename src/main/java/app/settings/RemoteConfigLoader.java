/*
 * Reads text configuration values by key from the app server and from DiskCache. A single value is
 * requested by POSTing a config_key form to the query path on ServerConfig's current host, and the
 * reply is delivered to a SimpleCallback as a String, JSONObject or JSONArray. loadConfig and
 * getConfig serve a non-empty cached string first and only go to the network when nothing is
 * stored. syncTextConfigs downloads the whole list for the current product and writes each pair
 * into the cache, which is where those readers look.
 */
package app.settings;

import com.syravia.common.base.bean.TextConfigData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cloud.callback.NetRequestUtil;
import app.cloud.callback.SimpleCallback;
import app.diskcache.DiskCache;
import app.image.AppUtils;
import app.util.StringUtils;
import u2c6.u2ca.u2bb.u2c9.threading.ThreadManager;

import com.alibaba.fastjson.JSON;

public class RemoteConfigLoader {

    /**
     * The prefix plus the config key forms the cache key for that key's last refresh time; for
     * example, key "abc" uses "CONFIG_TIME_abc".
     */
    public static final String TIME_KEY_PREFIX = "CONFIG_TIME_";

    /**
     * This and the next two codes are sent by syncTextConfigs to choose which product's config
     * list the server returns.
     */
    public static final int PRODUCT_CODE_BASE = 2;
    public static final int PRODUCT_CODE_WALL = 32;
    public static final int PRODUCT_CODE_EXTRA = 128;

    public static final String SENSITIVE_WORDS_KEY = "stsq_wallpaper_sensitive_words_list";
    public static final String THEME_CHANGE_KEY = "yqbz_wallpaper_theme_change";

    public static final String QUERY_CONFIG_PATH = "/v1/config/queryConfig";
    public static final String CONFIG_LIST_PATH = "/v1/config/configList/toClient";

    /**
     * A cache hit calls onSuccess at once on the caller's thread. On a miss, the fetched value is
     * passed on but not saved; only refreshIfStale and syncTextConfigs write values to the cache.
     */
    public static void loadConfig(String key, SimpleCallback<String> cb) {
        String cached = DiskCache.getString(key, null);
        if (StringUtils.isNotEmpty(cached)) {
            cb.onSuccess(cached);
        } else {
            fetchConfig(key, cb);
        }
    }

    public static void fetchJsonObject(String key, SimpleCallback<JSONObject> cb) {
        Map<String, String> params = new HashMap<>();
        params.put("config_key", key);
        NetRequestUtil.postFormDefault(ServerConfig.getCurrentHost() + QUERY_CONFIG_PATH, params, JSONObject.class, cb);
    }

    public static void fetchJsonArray(String key, SimpleCallback<JSONArray> cb) {
        Map<String, String> params = new HashMap<>();
        params.put("config_key", key);
        NetRequestUtil.postFormDefault(ServerConfig.getCurrentHost() + QUERY_CONFIG_PATH, params, JSONArray.class, cb);
    }

    /**
     * Follows the same steps as loadConfig: a non-empty cached value first, otherwise the network.
     */
    public static void getConfig(String key, SimpleCallback<String> cb) {
        String cached = DiskCache.getString(key, null);
        if (StringUtils.isNotEmpty(cached)) {
            cb.onSuccess(cached);
        } else {
            fetchConfig(key, cb);
        }
    }

    /**
     * Returns "" rather than null when nothing is cached, so a missing key and an empty stored
     * value look the same.
     */
    public static String getCachedConfig(String key) {
        String cached = DiskCache.getString(key, null);
        return StringUtils.isNotEmpty(cached) ? cached : "";
    }

    /**
     * A key never refreshed has lastTime 0, so its first call fetches. Example: with maxAge
     * 3,600,000 and a refresh 1,800,000 ms ago, 1,800,000 < 3,600,000 and nothing is sent. A
     * failed fetch leaves both cache entries unchanged, so the next call tries again.
     */
    public static void refreshIfStale(final String key, long maxAge) {
        final String timeKey = TIME_KEY_PREFIX + key;

        long lastTime = DiskCache.getLong(timeKey, 0);
        if (System.currentTimeMillis() - lastTime >= maxAge) {
            fetchConfig(key, new SimpleCallback<String>() {
                @Override
                public void onSuccess(String value) {
                    DiskCache.putString(key, value);
                    // The timestamp is written only after the value is stored, which marks a
                    // refresh as done only when it succeeded.
                    DiskCache.putLong(timeKey, System.currentTimeMillis());
                }
                @Override
                public void onFailure(int code, String msg) {}
            });
        }
    }

    public static void fetchConfig(String key, SimpleCallback<String> cb) {
        Map<String, String> params = new HashMap<>();
        params.put("config_key", key);
        NetRequestUtil.postFormDefault(ServerConfig.getCurrentHost() + QUERY_CONFIG_PATH, params, String.class, cb);
    }

    public static void syncTextConfigs() {
        // The checks run in order, so the first matching app type decides the code. An app that
        // matches none of them sends -1.
        int productCode = AppUtils.isSearchPictureApp() || AppUtils.isGalleryApp()
                ? PRODUCT_CODE_BASE
                : (AppUtils.isWallpaperApp() || AppUtils.isQingmangApp() ?
                   PRODUCT_CODE_WALL :
                   (AppUtils.isTietieApp() ? PRODUCT_CODE_EXTRA : -1));

        Map<String, String> params = new HashMap<>();
        params.put("product_code", String.valueOf(productCode));

        NetRequestUtil.postFormDefault(ServerConfig.getCurrentHost() + CONFIG_LIST_PATH, params, String.class,
            new SimpleCallback<String>() {
                @Override
                public void onSuccess(final String data) {
                    // Parsing and the cache writes are moved onto a ThreadManager task instead of
                    // running in the network callback.
                    ThreadManager.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A parse error or a null list is caught and printed. Any entries
                                // written before the failure stay in the cache.
                                List<TextConfigData> list = JSON.parseArray(data, TextConfigData.class);
                                for (TextConfigData item : list) {
                                    DiskCache.putString(item.configKey, item.value);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int code, String msg) {}
            });
    }
}
