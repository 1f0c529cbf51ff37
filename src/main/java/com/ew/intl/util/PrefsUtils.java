/*
 * Reads and writes one private SharedPreferences file for the SDK through static methods that need
 * no Context argument. The Context comes from init or, failing that, from ActivityThread's current
 * Application, and is cached in a static field that every call shares. The typed getters and
 * setters pass straight to the preferences, while put and get pick the stored type from the
 * runtime type of the value or of the default. Serializable objects are Java-serialized and kept
 * as Base64 text under a string key. Writes use apply, so they return before the data reaches
 * disk.
 */
package com.ew.intl.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SDK 的 SharedPreferences 读写 (PrefsUtils / PrefsUtils / PrefsUtils 的同一角色).
 * 持有应用的 Context (init 传入, 或由 ActivityThread 取得当前 Application),
 * 供不带 Context 的工具方法使用; 对象以 Java 序列化后 Base64 文本保存.
 */
public class PrefsUtils {
    private static final String PREFS_NAME = "ew_intl_sdk";
    /**
     * Shared by all calls, set by init or lazily by getContext, and never cleared.
     */
    private static Context appContext;

    private PrefsUtils() {
    }

    /**
     * Keeps the application context; a null context is ignored.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        // The passed context is kept only when getApplicationContext returns null.
        appContext = app == null ? context : app;
    }

    /**
     * Without a prior init this takes the current Application from ActivityThread, as the log
     * SDK's AppContext does; null only when that lookup fails.
     */
    public static Context getContext() {
        if (appContext == null) {
            try {
                // Method.invoke with a null receiver calls the static currentApplication, and the
                // result is stored only when it is a Context.
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    appContext = (Context) app;
                }
            } catch (Exception e) {
                LogUtils.error("PrefsUtils", "getContext", e);
            }
        }
        return appContext;
    }

    private static SharedPreferences prefs() {
        // A context must be obtainable, since the result of getContext is dereferenced directly.
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static Integer getInteger(String key) {
        // A missing key reads as 0, boxed into an Integer.
        return getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Stores a String, Integer, Long, Float or Boolean under its own type; anything else as its
     * toString text.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A null value is stored as a null string, which the Editor treats as removing the
            // key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * Reads a value of the same type as the default.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        SharedPreferences sp = prefs();
        // Checked first so that an absent key returns the caller's default untouched, even when
        // that default is null.
        if (!sp.contains(key)) {
            return defValue;
        }
        try {
            if (defValue instanceof Integer) {
                return (T) Integer.valueOf(sp.getInt(key, (Integer) defValue));
            } else if (defValue instanceof Long) {
                return (T) Long.valueOf(sp.getLong(key, (Long) defValue));
            } else if (defValue instanceof Float) {
                return (T) Float.valueOf(sp.getFloat(key, (Float) defValue));
            } else if (defValue instanceof Boolean) {
                return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defValue));
            }
            // Any other default, including null, falls through to a string read; a default that is
            // neither a String nor null makes the cast throw, and that is caught below.
            return (T) sp.getString(key, (String) defValue);
        } catch (ClassCastException e) {
            // Also reached when the stored value has a different type from the default, e.g. an
            // int stored under the key and read with a Boolean default.
            return defValue;
        }
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void putObject(String key, Serializable value) {
        saveObject(key, value);
    }

    public static void saveObject(String key, Serializable value) {
        // Null removes the key instead of storing anything.
        if (value == null) {
            remove(key);
            return;
        }
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
            out.flush();
            // NO_WRAP keeps the Base64 on one line, and getObject decodes with the same flag.
            putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // Serialization failures, such as a non-serializable field, are logged and leave any
            // earlier value in place.
            LogUtils.error("PrefsUtils", "saveObject " + key, e);
        }
    }

    /**
     * Returns null when nothing is stored or the stored text no longer reads as the class.
     */
    public static <T extends Serializable> T getObject(String key, Class<T> cls) {
        String text = getString(key, "");
        if (text == null || text.isEmpty()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            Object value = in.readObject();
            // A stored value of a different class from the one requested yields null rather than a
            // ClassCastException.
            return cls.isInstance(value) ? cls.cast(value) : null;
        } catch (Exception e) {
            // Bad Base64, a class that cannot be loaded or an incompatible serialized form all
            // yield null.
            return null;
        }
    }
}
