/*
 * Builds request parameter maps by putting or copying entries, with an optional filter that drops
 * null values. Also tests collections, maps and JSON arrays for emptiness, where null counts as
 * empty.
 */
package com.lorneren.util;

import org.json.JSONArray;

import java.util.Collection;
import java.util.Map;

/** Small map and collection helpers for request parameters. */
public final class ParamUtils {
    private ParamUtils() {
    }

    /** Puts the value unless it is null and skipNull is set. */
    public static void put(Map<String, Object> map, String key, Object value, boolean skipNull) {
        // With skipNull false, a null value is still stored and replaces any earlier value under
        // that key.
        if (value == null && skipNull) {
            return;
        }
        map.put(key, value);
    }

    public static void putAll(Map<String, Object> src, Map<String, Object> dst, boolean skipNull) {
        // Copies in src's iteration order and overwrites keys already in dst, except with nulls
        // when skipNull is set. Example: src {a:null, b:1} into dst {a:0} with skipNull true
        // leaves dst {a:0, b:1}.
        for (Map.Entry<String, Object> e : src.entrySet()) {
            put(dst, e.getKey(), e.getValue(), skipNull);
        }
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(JSONArray a) {
        return a == null || a.length() == 0;
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isNotEmpty(Map<?, ?> m) {
        return !isEmpty(m);
    }

    public static boolean isNotEmpty(JSONArray a) {
        return !isEmpty(a);
    }
}
