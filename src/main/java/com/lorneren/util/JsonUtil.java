/*
 * Reads typed values out of JSON text or org.json objects and writes Java values back out as JSON
 * text. The readers (get*, opt*) never throw: each catches every failure and returns a default,
 * and the String-based getters parse the text and then hand off to the JSONObject-based opt*
 * methods. Writing goes through toJsonValue, which picks a writer by runtime type and recurses
 * through arrayToJson, mapToJson, bundleToJson and objectToJson, all quoting text with escape.
 * fillMap and fillList call each other to turn nested JSON into HashMaps and lists of maps. The
 * class holds no mutable state.
 */
package com.lorneren.util;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON工具类
 */
public class JsonUtil {
    /**
     * prefixTag adds "Super_" and cuts long names to fit 23 characters; "JsonUtil" is short
     * enough, so the tag is "Super_JsonUtil".
     */
    private static final String TAG = SuperLog.prefixTag("JsonUtil");

    /**
     * 从JSON对象中获取int值
     * @param json JSON字符串
     * @param key 键名
     * @return 对应的int值，若不存在或解析错误返回0
     */
    public static int getInt(String json, String key) {
        return getInt(json, key, 0);
    }

    /**
     * 从JSON对象中获取int值
     * @param jsonString JSON字符串
     * @param key 键名
     * @param defValue 默认值
     * @return 对应的int值，若不存在或解析错误返回默认值
     */
    public static int getInt(String jsonString, String key, int defValue) {
        // Bad or null text makes the JSONObject constructor throw, and any exception here falls
        // through to defValue.
        try {
            JSONObject jo = new JSONObject(jsonString);
            // optInt parses the value's string form, so both 12 and "12" yield 12, while 12.5 or
            // "abc" yield defValue.
            return optInt(jo, key, defValue);
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * 从JSON对象中获取字符串
     * @param json JSON字符串
     * @param key 键名
     * @return 对应的字符串，若不存在返回null
     */
    public static String getString(String json, String key) {
        return getString(json, key, null);
    }

    /**
     * 从JSON对象中获取字符串
     * @param jsonString JSON字符串
     * @param key 键名
     * @param defValue 默认值
     * @return 对应的字符串，若不存在返回默认值
     */
    public static String getString(String jsonString, String key, String defValue) {
        try {
            JSONObject jo = new JSONObject(jsonString);
            // Falls back to defValue when the key is absent or the text does not parse as an
            // object.
            return optString(jo, key, defValue);
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * 解析JSON对象中的字符串为HashMap
     * @param json JSON字符串
     * @return 包含键值对的HashMap
     */
    public static HashMap<String, String> parseStringMap(String json) {
        HashMap<String, String> map = new HashMap<>();

        // A JSONException while parsing leaves the map empty rather than failing the caller.
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = String.valueOf(keys.next());
                // String.valueOf flattens every value to text, so a nested object or array is
                // stored as its JSON text, not as a nested map.
                String value = String.valueOf(jsonObject.get(key));
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * 从JSON对象中获取int值
     * @param jo JSONObject对象
     * @param name 键名
     * @return 对应的int值，若不存在或解析错误返回0
     */
    public static int optInt(JSONObject jo, String name) {
        int value = 0;
        try {
            // Parsing the string form instead of calling getInt means a quoted number is accepted;
            // any failure, including a null jo, leaves value at 0.
            value = Integer.parseInt(jo.getString(name));
        } catch (Exception e) {
        }

        return value;
    }

    /**
     * 从JSON对象中获取int值（带默认值）
     * @param jo JSONObject对象
     * @param name 键名
     * @param defVal 默认值
     * @return 对应的int值，若不存在返回默认值
     */
    public static int optInt(JSONObject jo, String name, int defVal) {
        try {
            return Integer.parseInt(jo.getString(name));
        } catch (Exception e) {
        }
        return defVal;
    }

    /**
     * 从JSON对象中获取JSONArray
     * @param jo JSONObject对象
     * @param name 键名
     * @return 对应的JSONArray，若不存在或解析错误返回null
     */
    public static JSONArray optJSONArray(JSONObject jo, String name) {
        JSONArray ja = null;
        try {
            // A missing key, a value that is not an array, or a null jo all come back as null.
            ja = jo.getJSONArray(name);
        } catch (Exception e) {
        }
        return ja;
    }

    /**
     * 从JSON对象中获取long值
     * @param jo JSONObject对象
     * @param name 键名
     * @return 对应的long值，若不存在返回0
     */
    public static long optLong(JSONObject jo, String name) {
        return optLong(jo, name, 0);
    }

    /**
     * 从JSON对象中获取long值（带默认值）
     * @param jo JSONObject对象
     * @param name 键名
     * @param defVal 默认值
     * @return 对应的long值，若不存在返回默认值
     */
    public static long optLong(JSONObject jo, String name, long defVal) {
        try {
            // Same string-then-parse route as optInt, so "123" and 123 both give 123L and a
            // fraction gives defVal.
            return Long.parseLong(jo.getString(name));
        } catch (Exception e) {
        }

        return defVal;
    }

    /**
     * 从JSON对象中获取float值
     * @param jo JSONObject对象
     * @param name 键名
     * @return 对应的float值，若不存在返回0.0f
     */
    public static float optFloat(JSONObject jo, String name) {
        float value = 0.0f;
        try {
            // Returns 0.0f on a missing key or unparseable text; there is no default-taking
            // overload for float.
            value = Float.parseFloat(jo.getString(name));
        } catch (Exception e) {
        }

        return value;
    }

    /**
     * 从JSON对象中获取boolean值
     * @param jo JSONObject对象
     * @param name 键名
     * @return 对应的boolean值，若不存在返回false
     */
    public static boolean optBoolean(JSONObject jo, String name) {
        return optBoolean(jo, name, false);
    }

    /**
     * 从JSON对象中获取boolean值（带默认值）
     * @param jo JSONObject对象
     * @param name 键名
     * @param defVal 默认值
     * @return 对应的boolean值，若不存在返回默认值
     */
    public static boolean optBoolean(JSONObject jo, String name, boolean defVal) {
        try {
            // Unlike the numeric readers, this uses getBoolean directly instead of parsing
            // getString text.
            return jo.getBoolean(name);
        } catch (Exception e) {
        }

        return defVal;
    }

    /**
     * 从JSON对象中获取字符串（带默认值）
     * @param jo JSONObject对象
     * @param name 键名
     * @param defVal 默认值
     * @return 对应的字符串，若不存在返回默认值
     */
    public static String optString(JSONObject jo, String name, String defVal) {
        try {
            // Any exception, missing key included, yields defVal; the two-argument overload passes
            // null as defVal.
            return jo.getString(name);
        } catch (Exception e) {
        }
        return defVal;
    }

    /**
     * 从JSON对象中获取字符串
     * @param jo JSONObject对象
     * @param name 键名
     * @return 对应的字符串，若不存在返回null
     */
    public static String optString(JSONObject jo, String name) {
        return optString(jo, name, null);
    }

    /**
     * 将数组或集合转换为JSON字符串
     * @param obj 数组或集合对象
     * @return JSON字符串
     */
    private static String arrayToJson(Object obj) {
        StringBuilder sb = new StringBuilder();
        sb.append('[');

        boolean first = true;
        // Reflective Array access covers arrays of any element type, primitive ones included,
        // which a cast to Object[] could not.
        if (obj.getClass().isArray()) {
            int length = Array.getLength(obj);
            for (int i = 0; i < length; i++) {
                Object item = Array.get(obj, i);
                // The first flag places a comma before every item except the first, so an empty
                // array or collection gives "[]".
                if (!first) {
                    sb.append(',');
                }
                sb.append(toJsonValue(item));
                first = false;
            }
        } else if (obj instanceof Collection) {
            for (Object item : (Collection<?>) obj) {
                if (!first) {
                    sb.append(',');
                }
                sb.append(toJsonValue(item));
                first = false;
            }
        }

        sb.append(']');
        return sb.toString();
    }

    /**
     * 将Map转换为JSON字符串
     * @param map Map对象
     * @return JSON字符串
     */
    private static String mapToJson(Map<?, ?> map) {
        StringBuilder sb = new StringBuilder();
        sb.append('{');

        boolean first = true;
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (!first) {
                sb.append(',');
            }

            // Keys go through toString and escape, so a non-String key such as 5 becomes "5";
            // entry order follows the map's own iteration order.
            sb.append('"').append(escape(entry.getKey().toString())).append('"');
            sb.append(':');
            sb.append(toJsonValue(entry.getValue()));
            first = false;
        }

        sb.append('}');
        return sb.toString();
    }

    /**
     * 将Bundle转换为JSON字符串
     * @param value Bundle对象
     * @return JSON字符串
     */
    private static String bundleToJson(Bundle value) {
        StringBuilder sb = new StringBuilder();
        sb.append('{');

        Set<String> keys = value.keySet();
        boolean first = true;

        for (String key : keys) {
            if (!first) {
                sb.append(',');
            }

            sb.append('"').append(escape(key)).append('"');
            sb.append(':');
            // Each Bundle value is passed through toJsonValue, so nested Bundles, lists and maps
            // are written recursively.
            sb.append(toJsonValue(value.get(key)));
            first = false;
        }

        sb.append('}');
        return sb.toString();
    }

    /**
     * 将对象转换为JSON值
     * @param value 待转换的对象
     * @return JSON格式字符串
     */
    public static String toJsonValue(Object value) {
        if (value == null) {
            return "";
        } else if ((value instanceof Bitmap) || (value instanceof byte[])) {
            return "";
        } else if (value instanceof Number || value instanceof Boolean) {
            // Numbers and booleans go out unquoted, using their own toString: 3 becomes 3 and true
            // becomes true.
            return value.toString();
        } else if (value instanceof String || value instanceof Character) {
            // A Character is quoted like a one-letter string, so 'x' becomes "x".
            return "\"" + escape(value.toString()) + "\"";
        } else if (value.getClass().isArray() || value instanceof Collection) {
            return arrayToJson(value);
        } else if (value instanceof Bundle) {
            return bundleToJson((Bundle) value);
        } else if (value instanceof Map) {
            return mapToJson((Map<?, ?>) value);
        } else {
            // Any other type is written field by field by reflection.
            return objectToJson(value);
        }
    }

    /**
     * 将Map转换为JSON字符串
     * @param value Map对象
     * @return JSON字符串
     */
    public static String toJsonString(Map<String, Object> value) {
        // Takes the org.json route rather than toJsonValue, so the output follows JSONObject's own
        // formatting; a null or empty map gives "", not "{}".
        if (value != null && !value.isEmpty()) {
            return new JSONObject(value).toString();
        } else {
            return "";
        }
    }

    /**
     * 将对象转换为JSON格式字符串
     * @param obj 待转换的对象
     * @return JSON格式字符串
     */
    private static String objectToJson(Object obj) {
        StringBuilder sb = new StringBuilder();
        sb.append('{');

        // getDeclaredFields lists only the class's own fields, so inherited fields are not
        // written.
        Field[] fields = obj.getClass().getDeclaredFields();
        boolean first = true;

        for (Field field : fields) {
            try {
                int modifier = field.getModifiers();
                // Skips only fields that are both static and final; instance fields and static
                // non-final fields are written.
                if (!Modifier.isStatic(modifier) || !Modifier.isFinal(modifier)) {
                    // setAccessible lets private fields be read; a field that still cannot be read
                    // is skipped by the catch below.
                    field.setAccessible(true);
                    Object fieldValue = field.get(obj);

                    if (!first)
                        sb.append(',');

                    // Field names are Java identifiers and are written unescaped.
                    sb.append('"').append(field.getName()).append('"');
                    sb.append(':');
                    sb.append(toJsonValue(fieldValue));
                    first = false;
                }
            } catch (IllegalAccessException e) {
            }
        }

        sb.append('}');

        return sb.toString();
    }

    /**
     * 转义JSON字符串中的特殊字符
     * @param str 待转义的字符串
     * @return 转义后的字符串
     */
    private static String escape(String str) {
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again; for example a"b\c becomes a\"b\\c.
        str = str.replace("\\", "\\\\");
        str = str.replace("\"", "\\\"");
        str = str.replace("\b", "\\b");
        str = str.replace("\f", "\\f");
        str = str.replace("\n", "\\n");
        str = str.replace("\r", "\\r");
        str = str.replace("\t", "\\t");

        return str;
    }

    /**
     * 将JSONObject填充到Map中
     * @param jsonObject JSONObject对象
     * @param map 目标Map
     */
    public static void fillMap(JSONObject jsonObject, Map<String, Object> map) {
        try {
            Iterator<String> keyIterator = jsonObject.keys();
            while (keyIterator.hasNext()) {
                String rawKey = keyIterator.next();
                // The trimmed key is used only for storing, and the value is read with rawKey.
                // Keys that differ only by surrounding spaces collapse to one entry, and the one
                // iterated later wins.
                String key = rawKey.trim();
                Object value = jsonObject.get(rawKey);
                if (value instanceof JSONObject) {
                    Map<String, Object> childMap = new HashMap<String, Object>();
                    // Nested objects become child HashMaps filled by recursion, so the whole tree
                    // is copied before the parent entry is stored.
                    fillMap((JSONObject) value, childMap);
                    map.put(key, childMap);
                } else if (value instanceof JSONArray) {
                    List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
                    // Arrays go through fillList, which keeps only object elements, so an array of
                    // plain numbers becomes an empty list.
                    fillList((JSONArray) value, listMap);
                    map.put(key, listMap);
                } else {
                    putValue(key, value, map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将JSONArray填充到List中
     * @param jsonArray JSONArray对象
     * @param listMap 目标List
     * @param excludeKeys 未使用
     */
    public static void fillList(JSONArray jsonArray, List<Map<String, Object>> listMap, String... excludeKeys) {

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Elements that are not JSONObjects are dropped: [{"a":1},2,"x"] yields a list
                // holding one map, {a=1}. excludeKeys is not read.
                if (jsonArray.get(i) instanceof JSONObject) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    fillMap((JSONObject) jsonArray.get(i), map);
                    listMap.add(map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将键值对放入Map中
     * @param key 键名
     * @param value 键值
     * @param map 目标Map
     */
    public static void putValue(String key, Object value, Map<String, Object> map) {
        // The key and any String value are passed through StringUtils.nullToEmpty before storing;
        // other values are stored unchanged.
        key = StringUtils.nullToEmpty(key);
        if (value instanceof String) {
            value = StringUtils.nullToEmpty((String) value);
            map.put(key, value);
        } else {
            map.put(key, value);
        }
    }

    /**
     * 构建JSON字符串
     * @param keyValuePairs 键值对数组，奇数位为键，偶数位为值
     * @return 构建的JSON字符串
     */
    public static String buildJson(Object... keyValuePairs) {

        // A null array and any malformed input both give "", so callers cannot tell an error from
        // an intentionally empty result by the return value.
        if (keyValuePairs == null) {
            return "";
        }

        // Arguments alternate key, value: buildJson("a", 1, "b", "x") gives {"a":1,"b":"x"}, and
        // no arguments give "{}".
        if (keyValuePairs.length % 2 == 0) {
            StringBuilder sb = new StringBuilder();
            sb.append('{');
            boolean first = true;

            for (int i = 0; i < keyValuePairs.length; i += 2) {

                if (!first) {
                    sb.append(',');
                }

                Object keyObj = keyValuePairs[i];
                // A non-String key in any position discards whatever was already built and returns
                // "".
                if (keyObj instanceof String) {
                    Object value = keyValuePairs[i + 1];
                    sb.append('"').append(escape(keyObj.toString())).append('"');
                    sb.append(':');
                    sb.append(toJsonValue(value));
                    first = false;
                } else {
                    SuperLog.debug(TAG, "key类型必须为String");
                    return "";
                }

            }

            sb.append('}');
            return sb.toString();
        } else {
            // An odd argument count gives "" after a debug log call.
            SuperLog.debug(TAG, "键值对函数必须为偶数对");
            return "";
        }

    }


    /**
     * Unlike optString(jo, name), which defaults to null, this returns "" when the key is absent.
     */
    public static String getString(JSONObject jo, String name) {
        return optString(jo, name, "");
    }

    public static String getString2(JSONObject jo, String name) {
        // Returns exactly what getString(jo, name) returns.
        return getString(jo, name);
    }

    public static int getInt(JSONObject jo, String name) {
        // Returns 0 on any failure, through optInt's string-then-parse route.
        return optInt(jo, name);
    }

    public static int getInt(JSONObject jo, String name, int defVal) {
        return optInt(jo, name, defVal);
    }

    public static long getLong(JSONObject jo, String name) {
        // Defaults to 0 when the key is missing or the value is not a whole number.
        return optLong(jo, name);
    }

    public static boolean getBoolean(JSONObject jo, String name) {
        // Defaults to false when the key is missing or getBoolean throws.
        return optBoolean(jo, name);
    }

    /** The int under name in the JSON text, or defValue when the text or the value is missing. */
    public static int optInt(String json, String name, int defValue) {
        return getInt(json, name, defValue);
    }

    public static String toJson(Map<String, Object> map) {
        // Called with a map typed as Map<String, Object>, this overload is chosen over
        // toJson(Object), so the org.json form and the "" for empty maps apply.
        return toJsonString(map);
    }

    /** Any value as JSON text (toJsonValue); a map keeps the org.json form above. */
    public static String toJson(Object value) {
        return toJsonValue(value);
    }

    /** Alternating keys and values as one JSON object (buildJson). */
    public static String pairsToJson(Object... keyValuePairs) {
        return buildJson(keyValuePairs);
    }
}
