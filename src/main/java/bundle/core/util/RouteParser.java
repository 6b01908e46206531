package bundle.core.util;

import android.text.TextUtils;

import bundle.json.JsonListParser;
import bundle.json.JsonObject;

public final class RouteParser {

    /**
     * Static-only class; constructing it always throws.
     */
    public RouteParser() {
        throw new IllegalStateException("shouldn't init instance");
    }

    /**
     * Never returns null: empty input or a parse failure gives an empty JsonObject.
     */
    public static JsonObject parseRoute(String uri) {
        JsonObject object = null;
        if (!TextUtils.isEmpty(uri)) {
            try {
                object = JsonListParser.parse(uri);
            } catch (Exception e) {
                BundleLog.logException(e);
            }
        }
        return object == null ? new JsonObject() : object;
    }
}
