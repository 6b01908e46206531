/*
 * Shares one Gson across all calls. parseObject, parseList and parseMap have the same shape: empty
 * input returns null before any parsing, and a RuntimeException while parsing is logged under
 * "JsonUtils" and also becomes null. toJsonObject builds an org.json object instead.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JSON to and from objects, on Gson. Parse failures give null rather than throwing.
 */
public final class JsonUtils {

    /**
     * Gson instances are thread-safe, so one static instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T parseObject(String json, Class<T> tClass) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed JSON throws JsonSyntaxException, a RuntimeException, which the catch below
            // turns into null.
            return GSON.fromJson(json, tClass);
        } catch (RuntimeException e) {
            Logger.error("JsonUtils", e.toString());
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> tClass) {
        return parseObject(json, tClass);
    }

    public static <T> List<T> parseList(String json, Class<T> tClass) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            List<T> list = new ArrayList<>();
            // The top level must be an array; an object there makes getAsJsonArray throw
            // IllegalStateException, which ends as null. Each element is converted on its own with
            // tClass, so the element type survives erasure.
            for (com.google.gson.JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(GSON.fromJson(element, tClass));
            }
            return list;
        } catch (RuntimeException e) {
            Logger.error("JsonUtils", e.toString());
            return null;
        }
    }

    public static <K, V> Map<K, V> parseMap(String json, Class<K> kClass, Class<V> vClass) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Builds Map<K, V> as a runtime Type so Gson creates keys and values of the given
            // classes instead of its defaults.
            Type type = TypeToken.getParameterized(Map.class, kClass, vClass).getType();
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            Logger.error("JsonUtils", e.toString());
            return null;
        }
    }

    /**
     * Builds a JSONObject from key, value pairs: toJsonObject("a", 1, "b", "x").
     */
    public static JSONObject toJsonObject(Object... keyValues) {
        JSONObject object = new JSONObject();
        try {
            // Walks the arguments in pairs; with an odd count the last key has no value and is
            // dropped, so ("a", 1, "b") gives {"a":1}.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // JSONObject.put with a null value removes the key instead of storing it.
                object.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // A JSONException, for example from a NaN number, ends the loop; pairs already put are
            // kept and returned.
            Logger.error("JsonUtils", e.toString());
        }
        return object;
    }
}
