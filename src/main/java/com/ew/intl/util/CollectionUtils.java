package com.ew.intl.util;

import org.json.JSONArray;

import java.util.Collection;
import java.util.Map;

/**
 * 集合工具 (CollectionUtils 的同一角色)
 */
public class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    public static boolean isNotEmpty(JSONArray array) {
        return !isEmpty(array);
    }

    /**
     * Puts the value unless the key is already there and overlay is false.
     */
    public static <K, V> void put(Map<K, V> map, K key, V value, boolean overlay) {
        if (map == null) {
            return;
        }
        if (overlay || !map.containsKey(key)) {
            map.put(key, value);
        }
    }

    /**
     * Copies every entry of src into dst, with the same overlay rule as put.
     */
    public static <K, V> void putAll(Map<? extends K, ? extends V> src, Map<K, V> dst, boolean overlay) {
        if (src == null || dst == null) {
            return;
        }
        for (Map.Entry<? extends K, ? extends V> e : src.entrySet()) {
            put(dst, e.getKey(), e.getValue(), overlay);
        }
    }
}
