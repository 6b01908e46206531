/*
 * Static helper that parses a route string into a JSONObject with JsonListParser and logs any
 * exception the parse throws.
 */
package bundle.core.util;

import android.text.TextUtils;

import app.data.json.JsonListParser;
import com.alibaba.fastjson.JSONObject;

public final class RouteParser {

    /**
     * Throws on construction, so the class is used only through its static method.
     */
    public RouteParser() {
        throw new IllegalStateException("shouldn't init instance");
    }

    /**
     * Never returns null: empty input or a parse failure gives an empty JSONObject.
     */
    public static JSONObject parseRoute(String uri) {
        JSONObject object = null;
        if (!TextUtils.isEmpty(uri)) {
            try {
                object = JsonListParser.parse(uri);
            } catch (Exception e) {
                BundleLog.logException(e);
            }
        }
        return object == null ? new JSONObject() : object;
    }
}
