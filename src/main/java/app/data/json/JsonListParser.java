package app.data.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * JSON objects and lists on fastjson, for the callers that work with JSONObject maps.
 */
public final class JsonListParser {

    private JsonListParser() {
    }

    public static JSONObject parse(String json) {
        return JSON.parseObject(json);
    }

    public static <T> T parse(String json, Class<T> tClass) {
        return JSON.parseObject(json, tClass);
    }

    public static JSONObject parseObject(String json) {
        return JSON.parseObject(json);
    }

    /**
     * A list from a JSON array string or an already parsed array.
     */
    public static <T> List<T> parseList(Object json, Class<T> tClass) {
        if (json == null) {
            // Null input gives null, not an empty list.
            return null;
        }
        // Non-string input is serialized back to JSON and parsed again, so a JSONArray or List is
        // converted element by element into tClass.
        return JSON.parseArray(json instanceof String ? (String) json : JSON.toJSONString(json), tClass);
    }

    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }
}
