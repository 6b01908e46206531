/*
 * Decides whether a download URL is allowed by a comma-separated list of rules stored in the disk
 * cache. isInWhiteList splits the cached string and asks matchesEntry about each rule. One match
 * is enough, and a missing or empty list allows nothing. A rule may give a scheme, a host and a
 * path prefix, and subdomains of the rule host match too.
 */
package app.image;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import app.diskcache.DiskCache;
import app.util.StringUtils;

/**
 * 下载白名单
 */
public class DownloadWhiteList {

    /**
     * 判断是否在白名单列表中
     */
    public static boolean isInWhiteList(String downloadUrl) {
        String whiteList = DiskCache.getStringOrNull("cykj_download_apk_white_url_list");
        if (StringUtils.isEmpty(whiteList)) {
            return false;
        }
        // With no comma, the whole string is treated as one rule.
        if (whiteList.contains(",")){
            String[] strings = whiteList.split(",");
            for (String url : strings) {
                if (matchesEntry(downloadUrl, url)) {
                    return true;
                }
            }
        }else {
            if (matchesEntry(downloadUrl, whiteList)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断下载地址的域名和路径是否与白名单条目一致
     */
    private static boolean matchesEntry(String downloadUrl, String entry) {
        if (downloadUrl == null || entry == null) {
            return false;
        }
        // Trimming lets rules written as "a, b" work; a blank rule, e.g. from ",,", matches
        // nothing.
        String rule = entry.trim();
        if (rule.isEmpty()) {
            return false;
        }
        URL url;
        try {
            url = new URL(downloadUrl.trim());
        } catch (MalformedURLException e) {
            return false;
        }
        String host = url.getHost();
        if (host == null || host.isEmpty()) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        int schemeEnd = rule.indexOf("://");
        if (schemeEnd >= 0) {
            if (!rule.substring(0, schemeEnd).equalsIgnoreCase(url.getProtocol())) {
                return false;
            }
            rule = rule.substring(schemeEnd + 3);
        }
        int slash = rule.indexOf('/');
        String ruleHost = slash >= 0 ? rule.substring(0, slash) : rule;
        String rulePath = slash >= 0 ? rule.substring(slash) : "";
        int colon = ruleHost.indexOf(':');
        if (colon >= 0) {
            ruleHost = ruleHost.substring(0, colon);
        }
        ruleHost = ruleHost.toLowerCase(Locale.ROOT);
        if (ruleHost.isEmpty()) {
            return false;
        }
        // The leading dot keeps xcdn.example.com from matching a rule for cdn.example.com.
        if (!host.equals(ruleHost) && !host.endsWith("." + ruleHost)) {
            return false;
        }
        String path = url.getPath();
        if (path == null) {
            path = "";
        }
        // An empty rulePath matches every path.
        return path.startsWith(rulePath);
    }

}
