/*
 * Holds the base URLs that network code builds its requests on, plus a per-install ID.
 * RemoteConfigLoader puts currentHost in front of its paths, and updateServer derives
 * currentApiHost from it by mapping known hosts to their API hosts. The static initializer reads
 * the syravia.server system property when the class loads, so when the property is set the current
 * hosts and upload URLs are redirected before any getter runs. getInstallId creates a UUID once
 * per installation and keeps it in DiskCache.
 */
package app.settings;

import android.text.TextUtils;

import com.syravia.common.base.util.ImageUploadUtil;

import cn.bmob.v3.Bmob;

import app.diskcache.DiskCache;
import app.util.AppUtils;

public class ServerConfig {

    public static String currentHost = "https://doubi1.app-server.example";

    public static String currentApiHost = "https://community-backend.app-server.example";

    public static String wallpaperHost = "https://wallpaper.app-server.example";

    public static String communityHost = "https://community-backend.app-server.example";

    public static String doubiHost = "https://doubi1.app-server.example";

    public static String KEY_CACHE_LOCAL_DOMAIN = "KEY_CACHE_LOCAL_DOMAIN";

    public static String KEY_CACHE_LOCAL_PORT_WALLPAPER = "KEY_CACHE_LOCAL_PORT_WALLPAPER";

    public static String KEY_CACHE_LOCAL_PORT_COMMUNITY = "KEY_CACHE_LOCAL_PORT_COMMUNITY";

    public static String installId;

    public static String key_install_id = "key_install_id";

    /**
     * Stays 0 until updateServer receives a positive port.
     */
    public static int localPort;

    static {
        useLocalServer(System.getProperty("syravia.server"));
    }

    /**
     * Points the app server, Bmob and the image-upload hosts at the local server stand-in (README),
     * e.g. "http://127.0.0.1:8090"; the system property syravia.server does it at start. Null changes
     * nothing.
     */
    public static void useLocalServer(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        // Only the two current hosts change here. wallpaperHost, communityHost and doubiHost keep
        // their values, so updateServer's mapping still compares against them.
        currentHost = currentApiHost = host;
        Bmob.resetDomain(host + "/1/");
        ImageUploadUtil.ALI_UPLOAD_URL = host + "/api/image.ali?file=multipart";
        ImageUploadUtil.UPLOAD_URL_360 = host + "/api/image.360?file=multipart";
        ImageUploadUtil.UPLOAD_URL_JD = host + "/api/image.jd?file=multipart";
    }

    /**
     * A non-positive port or an empty host is ignored, so either one can be updated alone. Passing
     * wallpaperHost sets currentApiHost to communityHost. Passing doubiHost keeps doubiHost as the
     * API host, and any other host is used for both.
     */
    public static void updateServer(int localPort,String currentHost) {
        if (localPort > 0) {
            ServerConfig.localPort = localPort;
        }
        if (!TextUtils.isEmpty(currentHost)) {
            ServerConfig.currentHost = currentHost;
            currentApiHost = wallpaperHost.equals(currentHost) ? communityHost : (doubiHost.equals(currentHost) ? doubiHost : currentHost);
        }
    }

    public static void resetServer(int localPort,String originUrl) {
    }

    public static String getCurrentHost() {
        return currentHost;
    }

    public static String getCurrentApiHost() {
        return currentApiHost;
    }

    /**
     * The ID is kept in the static field after the first call. On a cache miss, a new UUID is
     * generated and stored, so later launches read the same ID back.
     */
    public static String getInstallId() {
        if (TextUtils.isEmpty(installId)) {
            installId = DiskCache.getStringOrNull(key_install_id);
            if (TextUtils.isEmpty(installId)) {
                installId = AppUtils.generateUuid();
                DiskCache.putString(key_install_id, installId);
            }
        }
        return installId;
    }

    public static int getLocalPort() {
        return localPort;
    }

    /**
     * Uses the fully qualified app.image.AppUtils because the simple name AppUtils refers to the
     * imported app.util class. The checks run in order, and "" is returned when no app type
     * matches.
     */
    public static String getFlavorName() {
        if (app.image.AppUtils.isSearchPictureApp()) {
            return ProductNames.FLAVOR_SEARCH;
        } else if (app.image.AppUtils.isGalleryApp()) {
            return ProductNames.FLAVOR_YQTUKU;
        } else if (app.image.AppUtils.isWallpaperApp()) {
            return ProductNames.FLAVOR_WALL;
        } else if (app.image.AppUtils.isQingmangApp()) {
            return ProductNames.FLAVOR_QMWALL;
        }
        return "";
    }

    public interface ProductNames {
        String FLAVOR_SEARCH = "wandersearch";
        String FLAVOR_YQTUKU = "wanderyqtuku";
        String FLAVOR_WALL = "wanderwall";
        String FLAVOR_QMWALL = "wanderqmwall";
    }

    /**
     * Unlike updateServer, this leaves currentApiHost unchanged and does not check for null or
     * empty values.
     */
    public static void setCurrentHost(String currentHost) {
        ServerConfig.currentHost = currentHost;
    }
}
