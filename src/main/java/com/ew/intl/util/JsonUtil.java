/*
 * Reads and writes JSON through org.json with lenient helpers, and turns arbitrary Java values
 * into JSON text by hand. The get readers catch every exception and return a default, so a missing
 * key, a null object, a wrong type and unparsable text all look the same to the caller. jsonToMap
 * and jsonArrayToList call each other to turn nested JSON into maps and lists of maps. buildJson
 * and toJson form the writer: toJson picks a branch by runtime type and recurses through the
 * array, map, Bundle and reflective object helpers, with escapeJson escaping map and Bundle keys
 * and string values.
 */
package com.ew.intl.util;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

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

public class JsonUtil {
    /**
     * buildTag prefixes the name, giving "Ew_JsonUtil".
     */
    private static final String TAG = LogUtils.buildTag("JsonUtil");

    public static JSONObject putValue(JSONObject json, String name, Object value) {
        return putValue(json, name, value, true);
    }

    /**
     * 向json对象写入值
     *
     * @param escapeNull true：为空的值不写入json，false：为空的值也写入json
     */
    public static JSONObject putValue(JSONObject json, String key, Object value, boolean escapeNull) {
        // A null target is replaced by a new object, and that new object is what comes back, so
        // callers must use the return value rather than the argument. putString does the same.
        if (json == null) {
            json = new JSONObject();
        }
        if (TextUtils.isEmpty(key)) {
            return json;
        }
        // StringUtils.isEmpty decides what counts as empty. With escapeNull false, a null value
        // reaches JSONObject.put, which removes the key instead of storing null.
        if (escapeNull && StringUtils.isEmpty(value)) {
            return json;
        }
        // Any failure from put, such as a NaN or infinite Double, is swallowed and the object is
        // returned as it was.
        try {
            json.put(key, value);
        } catch (Exception e) {
        }
        return json;
    }

    public static JSONObject putString(JSONObject json, String name, String value) throws JSONException {
        return putString(json, name, value, true);
    }

    /**
     * 向json对象写入字符串
     *
     * @param escapeNull true：为空的值不写入json(string类型为null、“”都视为空)，false：为空的值也写入json
     */
    public static JSONObject putString(JSONObject json, String key, String value, boolean escapeNull) throws JSONException {
        if (json == null) {
            json = new JSONObject();
        }
        if (TextUtils.isEmpty(key)) {
            return json;
        }
        // Unlike putValue, only null and "" count as empty here, and a JSONException from put
        // reaches the caller.
        if (escapeNull && TextUtils.isEmpty(value)) {
            return json;
        }
        json.put(key, value);
        return json;
    }

    /**
     * Reads the value through getString and then parses it, so a JSON number 7 and a string "7"
     * both give 7. The value 7.5, the text "abc", a missing key and a null object all give 0.
     */
    public static int getInt(JSONObject json, String name) {
        int i = 0;
        try {
            i = Integer.parseInt(json.getString(name));
        } catch (Exception e) {
        }
        return i;
    }

    public static int getInt(JSONObject json, String name, int defValue) {
        int i = defValue;
        try {
            i = Integer.parseInt(json.getString(name));
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * Returns null, not an empty array, when the key is missing or holds something other than an
     * array.
     */
    public static JSONArray getJSONArray(JSONObject data, String name) {
        JSONArray array = null;
        try {
            array = data.getJSONArray(name);
        } catch (Exception e) {
        }
        return array;
    }

    public static long getLong(JSONObject json, String name) {
        return getLong(json, name, 0);
    }

    public static long getLong(JSONObject json, String name, long defValue) {
        long l = defValue;
        try {
            // As in getInt the text form is parsed, so a value such as 1.5 or 1e3 falls back to
            // defValue.
            l = Long.parseLong(json.getString(name));
        } catch (Exception e) {
        }
        return l;
    }

    public static float getFloat(JSONObject json, String name) {
        float f = 0.0f;
        try {
            f = Float.parseFloat(json.getString(name));
        } catch (Exception e) {
        }
        return f;
    }

    public static boolean getBoolean(JSONObject json, String name) {
        return getBoolean(json, name, false);
    }

    public static boolean getBoolean(JSONObject json, String name, boolean defValue) {
        boolean val = defValue;
        try {
            val = json.getBoolean(name);
        } catch (Exception e) {
        }
        return val;
    }

    public static String getString(String json, String name) {
        return getString(json, name, (String) null);
    }

    /**
     * Parses the text again on every call. Invalid or null text gives defValue, as does any later
     * failure; the int overloads below behave the same way.
     */
    public static String getString(String json, String name, String defValue) {
        String result = defValue;
        try {
            JSONObject data = new JSONObject(json);
            result = getString(data, name, defValue);
        } catch (Exception e) {
        }
        return result;
    }

    public static int getInt(String data, String name) {
        return getInt(data, name, 0);
    }

    public static int getInt(String data, String name, int defValue) {
        try {
            JSONObject json = new JSONObject(data);
            return getInt(json, name, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static String getString(JSONObject data, String name) {
        return getString(data, name, null);
    }

    public static String getString(JSONObject data, String name, String defValue) {
        String result = defValue;
        try {
            // org.json's getString returns non-string values as their text, which is what lets the
            // numeric readers accept numbers. A JSON null therefore comes back as the text "null",
            // not as defValue.
            result = data.getString(name);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * A null or empty map gives "", not "{}".
     */
    public static String mapToJson(Map<String, Object> map) {
        String json = "";
        if (map == null || map.isEmpty()) {
            return json;
        }
        JSONObject jobject = new JSONObject(map);
        json = jobject.toString();
        return json;
    }

    public static void jsonToMap(JSONObject oJson, Map<String, Object> outMap) {
        try {
            // Values are read with the untrimmed key but stored under the trimmed one, so two keys
            // that differ only in outer spaces land in one entry and one overwrites the other.
            Iterator<String> keys = oJson.keys();
            while (keys.hasNext()) {
                String rawKey = keys.next();
                String key = rawKey.trim();
                Object value = oJson.get(rawKey);
                if (value instanceof JSONObject) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    jsonToMap((JSONObject) value, map);
                    outMap.put(key, map);
                } else if (value instanceof JSONArray) {
                    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                    jsonArrayToList((JSONArray) value, list);
                    outMap.put(key, list);
                } else {
                    // Scalars, JSONObject.NULL included, go through putEscapedEntry.
                    putEscapedEntry(key, value, outMap);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void jsonArrayToList(JSONArray oJson, List<Map<String, Object>> outList, String... arrayKey) {
        try {
            // Only JSONObject elements are appended, in index order.
            for (int j = 0; j < oJson.length(); j++) {
                if (oJson.get(j) instanceof JSONObject) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    jsonToMap((JSONObject) (oJson.get(j)), map);
                    outList.add(map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keys and string values pass through StringUtils.normalize; other values are stored as they
     * are.
     */
    public static void putEscapedEntry(String rawKey, Object rawValue, Map<String, Object> outmap) {
        String key = StringUtils.normalize(rawKey);
        if (rawValue instanceof String) {
            String value = StringUtils.normalize((String) rawValue);
            outmap.put(key, value);
        } else {
            outmap.put(key, rawValue);
        }
    }

    /**
     * Each value is stored as String.valueOf of its object, so nested objects and arrays become
     * their JSON text and a JSON null becomes "null". Unparsable input gives an empty map.
     */
    public static HashMap<String, String> jsonToStringMap(String x) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            JSONObject obj = new JSONObject(x);
            Iterator<?> it = obj.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                key = String.valueOf(key);
                Object o = obj.get(key);
                map.put(key, String.valueOf(o));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Takes alternating keys and values: buildJson("a", 1, "b", "x") gives {"a":1,"b":"x"}, and no
     * arguments give "{}". An odd count or any non-String key gives "", even after earlier pairs
     * were written.
     */
    public static String buildJson(Object... objects) {
        if (objects == null) {
            return "";
        }

        if (objects.length % 2 != 0) {
            LogUtils.debug(TAG, "键值对函数必须为偶数对");
            return "";
        }

        StringBuilder json = new StringBuilder();
        json.append("{");
        boolean first = true;
        // The index advances by 2 inside the body; because the length was checked to be even, i +
        // 1 is always in range.
        for (int i = 0; i < objects.length; ) {
            if (!first) {
                json.append(",");
            }
            Object key = objects[i];
            if (!(key instanceof String)) {
                LogUtils.debug(TAG, "key类型必须为String");
                return "";
            }
            Object val = objects[i + 1];
            json.append("\"");
            json.append(escapeJson(key.toString()));
            json.append("\":");
            json.append(toJson(val));
            first = false;
            i += 2;
        }
        json.append("}");
        return json.toString();
    }

    /**
     * 任意参数转换为Json字符串
     */
    private static String objectToJson(Object val) {
        StringBuilder json = new StringBuilder();
        json.append("{");
        boolean first = true;
        // Only fields declared by the runtime class itself are written, not inherited ones.
        // Constants (static final) are skipped, but other static fields are included. Field names
        // go out unescaped, and values recurse through toJson.
        Field[] fields = val.getClass().getDeclaredFields();
        for (Field field : fields) {
            try {
                int modifier = field.getModifiers();
                if (Modifier.isStatic(modifier) && Modifier.isFinal(modifier)) {
                    continue;
                }
                // setAccessible lets private fields be read. A field whose read throws
                // IllegalAccessException is left out, and first keeps its value so no stray comma
                // is written.
                field.setAccessible(true);
                Object v = field.get(val);
                if (first) {
                    first = false;
                } else {
                    json.append(",");
                }
                json.append("\"");
                json.append(field.getName());
                json.append("\":");
                json.append(toJson(v));
            } catch (IllegalAccessException e) {
                // 反射过程出现异常
            }
        }
        json.append("}");
        return json.toString();
    }

    /**
     * 数组转换为Json字符串
     */
    private static String arrayToJson(Object val) {
        StringBuilder json = new StringBuilder();
        json.append("[");
        boolean first = true;
        // Elements are read through java.lang.reflect.Array, so primitive arrays work too. byte[] is
        // filtered out earlier in toJson.
        if (val.getClass().isArray()) {
            // For example, int[]{1, 2} gives [1,2] and an empty array gives [].
            int length = Array.getLength(val);
            for (int i = 0; i < length; i++) {
                Object o = Array.get(val, i);
                if (first) {
                    first = false;
                } else {
                    json.append(",");
                }
                json.append(toJson(o));
            }
        } else if (val instanceof Collection) {
            Collection array = (Collection) val;
            // Elements are written in the collection iterator's order.
            for (Object obj : array) {
                if (first) {
                    first = false;
                } else {
                    json.append(",");
                }
                json.append(toJson(obj));
            }
        }
        json.append("]");
        return json.toString();
    }

    /**
     * Map转换为Json字符串
     */
    private static String mapToJsonString(Map<?, ?> val) {
        StringBuilder json = new StringBuilder();
        json.append("{");
        boolean first = true;
        Set<? extends Map.Entry<?, ?>> entries = val.entrySet();
        for (Map.Entry<?, ?> entry : entries) {
            if (first) {
                first = false;
            } else {
                json.append(",");
            }
            json.append("\"");
            // Keys are written through toString, so a map keyed by the Integer 1 gives "1".
            json.append(escapeJson(entry.getKey().toString()));
            json.append("\":");
            json.append(toJson(entry.getValue()));
        }
        json.append("}");
        return json.toString();
    }

    /**
     * Bundle转换为Json字符串
     */
    private static String bundleToJson(Bundle val) {
        StringBuilder json = new StringBuilder();
        json.append("{");
        boolean first = true;
        Set<String> keys = val.keySet();
        for (String key : keys) {
            if (first) {
                first = false;
            } else {
                json.append(",");
            }
            json.append("\"");
            json.append(escapeJson(key));
            json.append("\":");
            // Values are read with Bundle.get, so any stored type reaches the branches of toJson.
            json.append(toJson(val.get(key)));
        }
        json.append("}");
        return json.toString();
    }

    public static String toJson(Object val) {
        String value = "";
        if (val == null) {
            return "null";
        }

        // This check runs before the array branch because byte[] is an array and is not to be
        // converted element by element. Bitmap and byte[] give an empty string; null gives JSON null.
        if (val instanceof Bitmap || val instanceof byte[]) {
            // 不转换bitmap、byte数组
            return value;
        }

        if (val instanceof Number || val instanceof Boolean) {
            // 不转换数字、布尔变量
            return val.toString();
        }

        // A Character is quoted like a one-letter string, so 'x' gives "x".
        if (val instanceof String || val instanceof Character) {
            return "\"" + escapeJson(val.toString()) + "\"";
        }

        if (val.getClass().isArray() || val instanceof Collection) {
            // 数组/Collection，转换为数组
            return arrayToJson(val);
        }

        if (val instanceof Bundle) {
            Bundle bundle = (Bundle) val;
            return bundleToJson(bundle);
        }

        // Any type not matched by these checks falls through to reflective field output.
        if (val instanceof Map) {
            return mapToJsonString((Map<?, ?>) val);
        }

        // 任意对象
        return objectToJson(val);
    }

    private static String escapeJson(String val) {
        // Backslashes are doubled first so that the backslashes added by the later replacements
        // are not doubled again: a"b\ becomes a\"b\\.
        val = val.replace("\\", "\\\\");
        val = val.replace("\"", "\\\"");
        val = val.replace("\b", "\\b");
        val = val.replace("\f", "\\f");
        val = val.replace("\n", "\\n");
        val = val.replace("\r", "\\r");
        val = val.replace("\t", "\\t");
        return val;
    }

    /**
     * Same as getInt with a default; a missing key gives the default.
     */
    public static int optInt(JSONObject json, String name, int defValue) {
        return getInt(json, name, defValue);
    }
}
