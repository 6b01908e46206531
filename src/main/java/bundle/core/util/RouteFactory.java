/*
 * Turns one parsed config entry into a RouteRule, or gives null when the entry has neither a uri
 * nor a compilable uri_pattern, or has no target. A target key carrying the current log tag is
 * preferred over the plain target key. Priority defaults to 0, and params is split on commas into
 * the required parameter names.
 */
package bundle.core.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import app.route.RouteRule;
import config.parser.ParamMap;

public class RouteFactory {

    public static RouteRule createRoute(ParamMap.Params params) {
        if (params == null) {
            return null;
        }
        String uri = params.get("uri");
        Pattern pattern = null;
        String uriPattern = params.get("uri_pattern");
        if (!TextUtils.isEmpty(uriPattern)) {
            try {
                // An invalid pattern is logged and treated as absent, so the entry then needs a
                // plain uri.
                pattern = Pattern.compile(uriPattern);
            } catch (Exception e) {
                BundleLog.logException(e);
            }
        }

        if (TextUtils.isEmpty(uri) && pattern == null) {
            return null;
        }

        // With tag beta the lookup tries target@beta first; an empty tag gives the key target@.
        String target = params.get("target@" + BundleLog.getTag());
        if (TextUtils.isEmpty(target)) {
            target = params.get("target");
        }
        if (TextUtils.isEmpty(target)) {
            return null;
        }

        String priorityString = params.get("priority");
        int priority = 0;
        if (priorityString != null && priorityString.length() > 0) {
            try {
                priority = Integer.parseInt(priorityString);
            } catch (Exception e) {
                BundleLog.logException(e);
            }
        }

        ArrayList<String> requiredParams = splitParams(params.get("params"));
        splitParams(params.get("conditions"));
        return new RouteRule(uri, pattern, target, priority, requiredParams);
    }

    public static ArrayList<String> splitParams(String paramsString) {
        if (paramsString == null) {
            return new ArrayList<>();
        }
        // Null gives an empty list, but an empty string gives one empty element, and String.split
        // drops trailing empty parts, so a,b, yields a and b.
        String[] paramArray = paramsString.split(",");
        return new ArrayList<>(Arrays.asList(paramArray));
    }
}
