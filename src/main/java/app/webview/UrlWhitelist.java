/*
 * Checks a URL against comma-separated prefixes read from the disk cache under "whiteList",
 * falling back to the built-in list.
 */
package app.webview;

import app.diskcache.DiskCache;

public class UrlWhitelist
{

    public static final String DEFAULT_WHITELIST = 
        "weixin:,bilibili:,snssdk143://profile,wtloginmqq://ptlogin/qlogin,bdnetdisk://n/action.SHARE_LINK";
    
    public static boolean isWhitelisted(String url) {
        try {
            String cache = DiskCache.getString("whiteList", DEFAULT_WHITELIST);
            String[] whiteList = cache.split(",");
            for (String s : whiteList) {
                // Empty entries, such as from a trailing comma, are skipped. A null url throws,
                // which is caught, so it yields false.
                if (!s.isEmpty() && url.startsWith(s)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
