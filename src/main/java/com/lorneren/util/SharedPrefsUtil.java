/*
 * Stores and reads values in one private SharedPreferences file that is opened lazily and then
 * reused for every call. Primitive values go straight into the file, strings are passed through
 * CryptoUtil.encode before storing and CryptoUtil.decode after reading, and Serializable objects
 * are stored as an uppercase hex string of their Java-serialized bytes. Each write uses commit(),
 * so it finishes writing before returning. Readers fall back to a default when the key is empty or
 * the stored value cannot be read back.
 */
package com.lorneren.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorneren.logic.SdkUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * SharedPreferences存取工具
 */
public class SharedPrefsUtil
{
    private static final String PREFS_NAME = "supersdk";
    private static final String TAG = SuperLog.prefixTag("SPUtil");//标签
    /**
     * Cached after the first call to getOrCreatePrefs; all later reads and writes share this one
     * instance.
     */
    private static SharedPreferences prefs;
    
    private SharedPrefsUtil()
    {
        // Don't allow public ctor
    }
    
    private static SharedPreferences getPrefs()
    {
        return getOrCreatePrefs();
    }
    
    /**
     * Synchronized so concurrent first calls open the preferences only once. Prefers
     * SdkUtils.getContext() and uses the application context only when that is null, so one of
     * them must be available before the first access.
     */
    private static synchronized SharedPreferences getOrCreatePrefs()
    {
        if (prefs == null)
        {
            Context context = SdkUtils.getContext() == null ? SdkUtils.getAppContext() : SdkUtils.getContext();
            prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        }
        return prefs;
    }
    
    /**
     * 获取Float值
     *
     * @param key 键值
     * @return 获取Float值
     */
    public static float getFloat(final String key)
    {
        return getFloatOrDefault(key, 0f);
    }
    
    /**
     * 获取Integer值
     *
     * @param key 键值
     * @return Integer值
     */
    public static Integer getInteger(final String key)
    {
        return getIntegerOrDefault(key, 0);
    }
    
    /**
     * 获取Long值
     *
     * @param key 键值
     * @return Long整形
     */
    public static Long getLong(final String key)
    {
        return getLongOrDefault(key, 0L);
    }
    
    /**
     * 获取字符串
     *
     * @param key 键值
     * @return 字符串
     */
    public static String getString(final String key)
    {
        return getStringOrDefault(key, (String) null);
    }
    
    /**
     * 移除指定key值
     *
     * @param key 键值
     */
    public static void remove(final String key)
    {
        // Empty or null keys are ignored rather than passed to the editor.
        if (TextUtils.isEmpty(key))
        {
            return;
        }
        getPrefs().edit().remove(key).commit();
    }
    
    /**
     * 获取持久缓存字符串
     *
     * @param key          Key值
     * @param defaultValue defaultValue
     * @return 持久缓存字符串
     */
    public static String getStringOrDefault(String key, String defaultValue)
    {
        if (!TextUtils.isEmpty(key))
        {
            // A missing key and a stored empty string both read as "", so both return
            // defaultValue.
            String valueStr = getPrefs().getString(key, "");
            if (!TextUtils.isEmpty(valueStr))
            {
                try
                {
                    // The stored text is decoded as a char array and the resulting bytes are read
                    // as UTF-8; any exception during decoding returns defaultValue instead of
                    // propagating.
                    return new String(CryptoUtil.decode(valueStr.toCharArray()), StandardCharsets.UTF_8);
                }
                catch (Exception e)
                {
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }
    
    /**
     * 字符串持久缓存
     *
     * @param key   key值
     * @param value value值
     */
    public static void putString(final String key, String value)
    {
        String valueStr = value;
        // Null and empty values are stored without encoding; putString with null removes the key,
        // per the SharedPreferences editor contract, so a later getString returns its default.
        if (!TextUtils.isEmpty(value))
        {
            // value.getBytes() uses the platform default charset while the reader decodes as
            // UTF-8; on Android the default is UTF-8, so the round trip matches.
            valueStr = String.valueOf(CryptoUtil.encode(value.getBytes()));
        }
        SharedPreferences sp = getPrefs();
        sp.edit().putString(key, valueStr).commit();
    }
    
    /**
     * 缓存Integer字段
     *
     * @param key     key值
     * @param integer value值
     */
    public static void putInteger(final String key, Integer integer)
    {
        getPrefs().edit().putInt(key, integer).commit();
    }
    
    /**
     * 获取持久缓存中整形
     *
     * @param key          key值
     * @param defaultValue defaultValue
     * @return 整型值
     */
    public static Integer getIntegerOrDefault(final String key, Integer defaultValue)
    {
        // Like the other OrDefault readers, an empty key short-circuits to the default without
        // touching the file.
        if (TextUtils.isEmpty(key))
        {
            return defaultValue;
        }
        return getPrefs().getInt(key, defaultValue);
    }
    
    /**
     * 长整型持久化
     *
     * @param key   key值
     * @param value value值
     */
    public static void putLong(final String key, long value)
    {
        getPrefs().edit().putLong(key, value).commit();
    }
    
    /**
     * Float值持久化
     *
     * @param key   key值
     * @param value value值
     */
    public static void putFloat(final String key, float value)
    {
        getPrefs().edit().putFloat(key, value).commit();
    }
    
    /**
     * 缓存Boolean值
     *
     * @param key     键值
     * @param boolean0 要缓存的值
     */
    public static void putBoolean(final String key, Boolean boolean0)
    {
        getPrefs().edit().putBoolean(key, boolean0).commit();
    }
    
    /**
     * 获取缓存中Boolean值
     *
     * @param key 键值
     * @return Boolean值
     */
    public static Boolean getBoolean(final String key)
    {
        return getBooleanOrDefault(key, false);
    }
    
    /**
     * 获取持久Long类型
     *
     * @param key          key值
     * @param defaultValue defaultValue
     * @return 持久Long类型
     */
    public static Long getLongOrDefault(final String key, long defaultValue)
    {
        if (TextUtils.isEmpty(key))
        {
            return defaultValue;
        }
        // The primitive result is boxed into the Long return type; a missing key yields
        // defaultValue.
        return getPrefs().getLong(key, defaultValue);
    }
    
    /**
     * 获取持久缓存Float类型
     *
     * @param key          key值
     * @param defaultValue defaultValue
     * @return 持久缓存Float类型
     */
    public static float getFloatOrDefault(final String key, float defaultValue)
    {
        if (TextUtils.isEmpty(key))
        {
            return defaultValue;
        }
        return getPrefs().getFloat(key, defaultValue);
    }
    
    /**
     * 获取持久Boolean缓存值
     *
     * @param key          key值
     * @param defaultValue defaultValue
     * @return Boolean值
     */
    public static Boolean getBooleanOrDefault(final String key, Boolean defaultValue)
    {
        if (TextUtils.isEmpty(key))
        {
            return defaultValue;
        }
        return getPrefs().getBoolean(key, defaultValue);
    }
    
    /**
     * 基于java的传统对象序列化缓存类
     * <p>
     * 默认这样实现的类，是实现了Serializable接口的一个对象
     *
     * @param key 序列化时匹配的key
     * @param t   序列化对象
     */
    public static void putObject(String key, Serializable t)
    {
        if (TextUtils.isEmpty(key))
        {
            return;
        }
        // Both streams are closed by try-with-resources; an IOException during serialization
        // leaves any earlier value for the key untouched.
        try (
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream objstr = new ObjectOutputStream(baos)
        )
        {
            objstr.writeObject(t);
            // Hex keeps arbitrary serialized bytes safe to store as a SharedPreferences string;
            // these values do not go through CryptoUtil, so getString must not be used on them.
            String objHex = bytesToHex(baos.toByteArray());
            getPrefs().edit().putString(key, objHex).commit();
        }
        catch (IOException e)
        {
            // 序列化失败时不缓存
        }
    }
    
    /**
     * 基于java的传统对象序列化获取类
     *
     * @param key key值
     * @param c   返回传统对象类
     * @return 序列化对象
     */
    public static <T extends Serializable> T getObject(String key, Class<T> c)
    {
        // Returns null when the key is absent. Any failure while decoding the hex or
        // deserializing, including a stored value that was not written by putObject, is caught and
        // also yields null.
        if (getPrefs().contains(key))
        {
            byte[] bytes = hexToBytes(getPrefs().getString(key, ""));
            try (
                    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                    ObjectInputStream objstr = new ObjectInputStream(bais)
            )
            {
                // The class argument c is not used for checking; the result is only cast to T.
                return (T) objstr.readObject();
            }
            catch (Exception e)
            {
                // 反序列化失败时返回null
            }
        }
        return null;
    }
    
    private static String bytesToHex(byte[] bytes)
    {
        if (bytes == null) return null;
        if (bytes.length == 0) return "";
        final StringBuilder sb = new StringBuilder(bytes.length);
        for (byte b : bytes)
        {
            // Masking with 0xFF keeps negative bytes from sign-extending, e.g. byte -1 gives "ff"
            // rather than "ffffffff".
            final String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2)
            {
                // Pads single-digit values to two characters, e.g. byte 10 gives "a", padded and
                // uppercased to "0A".
                sb.append(0);
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }
    
    /**
     * Convert hex string to byte[]
     *
     * @param hexString the hex string
     * @return byte[]
     */
    private static byte[] hexToBytes(String hexString)
    {
        // Uppercasing first lets lowercase hex input decode with the same digit checks.
        hexString = hexString.toUpperCase().trim();
        // Each byte needs exactly two characters, so an odd length is rejected with null.
        if (hexString.length() % 2 != 0)
        {
            return null;
        }
        byte[] retData = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i++)
        {
            int int_ch;  // 两位16进制数转化后的10进制数
            char hex_char1 = hexString.charAt(i); //两位16进制数中的第一位(高位*16)
            int int_ch3;
            if (hex_char1 >= '0' && hex_char1 <= '9')
            {
                // Subtracting 48 ('0') gives the digit value; subtracting 55 for 'A' to 'F' gives
                // 10 to 15. The high digit is multiplied by 16.
                int_ch3 = (hex_char1 - 48) * 16;
            }
            else if (hex_char1 >= 'A' && hex_char1 <= 'F')
            {
                int_ch3 = (hex_char1 - 55) * 16;
            }
            else
            {
                return null;
            }
            // i advances a second time inside the body, so each loop pass consumes one
            // two-character pair.
            i++;
            char hex_char2 = hexString.charAt(i); //两位16进制数中的第二位(低位)
            int int_ch4;
            if (hex_char2 >= '0' && hex_char2 <= '9')
            {
                int_ch4 = (hex_char2 - 48);
            }
            else if (hex_char2 >= 'A' && hex_char2 <= 'F')
            {
                int_ch4 = hex_char2 - 55;
            }
            else
            {
                return null;
            }
            int_ch = int_ch3 + int_ch4;
            // After the second increment i is odd, so i / 2 is the pair index, e.g. the pair at 2
            // and 3 goes to index 1. "0A" gives 0*16 + 10 = 10; "FF" gives 255, which the byte
            // cast turns into -1.
            retData[i / 2] = (byte) int_ch; //将转化后的数放入Byte里
        }
        return retData;
    }
}
