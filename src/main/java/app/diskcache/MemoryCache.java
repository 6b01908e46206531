/*
 * Holds values in memory for the life of the process in two separate static HashMaps: one keyed by
 * strings and one keyed by any object. Entries stay until they are removed. The maps are not
 * synchronized, so callers on several threads must coordinate access themselves.
 */
package app.diskcache;

import java.util.HashMap;
import java.util.Map;

public class MemoryCache {

    public static Map<String, Object> stringValues = new HashMap<>();
    public static Map<Object, Object> objectValues = new HashMap<>();

    public static void putStringValue(String key, Object value) {
        stringValues.put(key, value);
    }

    public static Object getStringValue(String key) {
        return stringValues.get(key);
    }

    public static void removeStringValue(String key) {
        stringValues.remove(key);
    }

    public static void putObjectValue(Object key, Object value) {
        objectValues.put(key, value);
    }

    public static Object getObjectValue(Object key) {
        return objectValues.get(key);
    }

    public static void removeObjectValue(Object key) {
        objectValues.remove(key);
    }

    /**
     * Unlike getStringValue, this tells a key stored with a null value apart from a key that is
     * absent.
     */
    public static boolean hasStringValue(String key) {
        return stringValues.containsKey(key);
    }

    public static boolean hasObjectValue(Object key) {
        return objectValues.containsKey(key);
    }
}
