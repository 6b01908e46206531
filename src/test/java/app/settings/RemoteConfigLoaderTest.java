/*
 * Checks the code that reads remote config from a local server: caching of config values, the text
 * configs behind the word filter and the two white lists, server time sync, and app settings. Each
 * fetch finishes in the background, so tests poll with await until the value lands in DiskCache or
 * memory before checking it. Static caches are cleared where a test needs them rebuilt from what
 * was stored.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.content.SensitiveWordFilter;
import app.content.TimeSync;
import app.diskcache.DiskCache;
import app.image.DownloadWhiteList;
import app.webview.UrlWhitelist;
import localserver.ServerTestBase;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigLoaderTest extends ServerTestBase {

    @Test
    public void fetchedConfigIsCachedAndReadBack() throws Exception {
        put("config/motd", "first");
        // A maximum age of 0 makes the entry stale, so a fetch starts.
        RemoteConfigLoader.refreshIfStale("motd", 0);
        await(() -> "first".equals(RemoteConfigLoader.getCachedConfig("motd")));
        put("config/motd", "second");
        Result<String> cached = new Result<>();
        // The server now serves "second", but loadConfig answers from the cache with "first".
        RemoteConfigLoader.loadConfig("motd", cached);
        assertEquals("first", cached.data);
    }

    @Test
    public void configListFeedsWordFilterAndWhiteLists() throws Exception {
        // One JSON value holds both lists: search words under one key and post words under the
        // other.
        put("config/" + RemoteConfigLoader.SENSITIVE_WORDS_KEY, "{\"forbidSearchWord\":[\"foo\"],\"sensitiveword\":[\"bar\"]}");
        put("config/cykj_download_apk_white_url_list", "dl.example.com/apk,cdn.example.org");
        put("config/whiteList", "myapp:");
        RemoteConfigLoader.syncTextConfigs();
        await(() -> DiskCache.contains("whiteList") && DiskCache.contains("cykj_download_apk_white_url_list")
                && DiskCache.contains(RemoteConfigLoader.SENSITIVE_WORDS_KEY));
        SensitiveWordFilter.searchWordSet = null;
        // Clearing the word sets makes the filter rebuild them from the config just stored.
        SensitiveWordFilter.postWordSet = null;
        assertTrue(SensitiveWordFilter.isSearchSensitive("a foo b"));
        assertFalse(SensitiveWordFilter.isSearchSensitive("hello"));
        assertTrue(SensitiveWordFilter.isPostSensitive("xbar"));
        // An entry with a path matches a subdomain of its host under that path; the same host
        // under another path does not.
        assertTrue(DownloadWhiteList.isInWhiteList("https://cdn.dl.example.com/apk/a.apk"));
        assertFalse(DownloadWhiteList.isInWhiteList("https://dl.example.com/other/a.apk"));
        // The entry "myapp:" admits URLs with that scheme and refuses others.
        assertTrue(UrlWhitelist.isWhitelisted("myapp://open"));
        assertFalse(UrlWhitelist.isWhitelisted("weixin://open"));
    }

    @Test
    public void timeSyncStoresTheServerTimeWhichGoesOn() throws Exception {
        long before = System.currentTimeMillis();
        TimeSync.syncTimeStamp();
        await(() -> DiskCache.contains(TimeSync.SYNCED_AT_KEY));
        long time = TimeSync.getTimeMillis();
        // The synced time lies between the clock read before the sync and now.
        assertTrue(time >= before && time <= System.currentTimeMillis());
        Thread.sleep(20);
        // The stored value keeps moving with the local clock: 20 ms later it has gone up by at
        // least 20.
        assertTrue(TimeSync.getTimeMillis() >= time + 20);
    }

    @Test
    public void remoteSettingsAreAppliedCachedAndReadBack() throws Exception {
        put("config/app_settings", "{\"qqName\":\"Group\",\"deviceSleepMaxTime\":5}");
        // Parses the JSON into AppSettings, applies it, and saves it under "settings_cache".
        AppSettingsManager.fetchRemote(AppSettings.class, "app_settings", "settings_cache");
        await(() -> "Group".equals(AppSettingsManager.getSettings().qqName));
        assertEquals(5, AppSettingsManager.getSettings().getDeviceSleepMaxTime());
        await(() -> DiskCache.getFileObject("settings_cache", AppSettings.class) != null);
        AppSettingsManager.initialized.set(false);
        // Clears the flag and the settings in memory, as at a fresh start, so what follows has to
        // read the saved copy.
        AppSettingsManager.settings = null;
        AppSettingsManager.loadSettings(AppSettings.class, "settings_cache");
        assertEquals("Group", AppSettingsManager.requireSettings(AppSettings.class).qqName);
    }
}
