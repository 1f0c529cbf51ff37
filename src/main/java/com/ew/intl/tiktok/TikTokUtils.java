/*
 * Converts price strings to float or double through BigDecimal. A null, empty or unparseable
 * string returns a default instead of throwing; the one-argument forms use 0 as that default.
 */
package com.ew.intl.tiktok;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * TikTok Utils类，主要用于数据转化
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class TikTokUtils {

    public static float stringToFloat(String price) {
        return stringToFloat(price, 0);
    }

    public static float stringToFloat(String price, float def) {
        if (!TextUtils.isEmpty(price)) {
            try {
                // BigDecimal accepts forms such as "9.99" or "1E2" but rejects "1,99", "abc" or
                // surrounding spaces, and those return def.
                return new BigDecimal(price).floatValue();
            } catch (Exception e) {
                return def;
            }
        }
        return def;
    }

    public static double stringToDouble(String price) {
        return stringToDouble(price, 0);
    }

    public static double stringToDouble(String price, double def) {
        if (!TextUtils.isEmpty(price)) {
            try {
                return new BigDecimal(price).doubleValue();
            } catch (Exception e) {
                return def;
            }
        }
        return def;
    }
}
