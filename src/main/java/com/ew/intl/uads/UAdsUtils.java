/*
 * Parses numeric strings into float or double, returning a default instead of throwing; the
 * one-argument forms use 0 as that default.
 */
package com.ew.intl.uads;

import android.text.TextUtils;

import java.math.BigDecimal;

public class UAdsUtils {
    public static float stringToFloat(String value) {
        return stringToFloat(value, 0);
    }

    public static float stringToFloat(String value, float def) {
        float result = def;
        if (!TextUtils.isEmpty(value)) {
            try {
                // BigDecimal rejects text such as "abc" or "NaN" with an exception, which is
                // swallowed so def is returned; "1e3" parses to 1000.0.
                BigDecimal bd = new BigDecimal(value);
                return bd.floatValue();
            } catch (Exception e) {
                // do nothing.
            }
        }
        return result;
    }

    public static double stringToDouble(String value) {
        return stringToDouble(value, 0);
    }

    public static double stringToDouble(String value, double def) {
        double result = def;
        // Null or empty input skips parsing and returns def unchanged.
        if (!TextUtils.isEmpty(value)) {
            try {
                BigDecimal bd = new BigDecimal(value);
                return bd.doubleValue();
            } catch (Exception e) {
                // do nothing.
            }
        }
        return result;
    }
}
