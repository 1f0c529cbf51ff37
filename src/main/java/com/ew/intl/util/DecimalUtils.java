/*
 * Runs decimal arithmetic on number text with BigDecimal, rounding half up to the requested scale;
 * text that does not parse counts as zero instead of throwing.
 */
package com.ew.intl.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额与数字运算 (DecimalUtils / DecimalUtils / DecimalUtils / DecimalUtils 的同一角色).
 * 文本不是数字时按 0 计算.
 */
public class DecimalUtils {
    private DecimalUtils() {
    }

    /**
     * Null, blank or non-numeric text all fall into the catch and give zero, so " 12.5 " parses
     * but "abc" is 0.
     */
    private static BigDecimal of(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * For example divide("199", "100", 2) gives 1.99.
     */
    public static BigDecimal divide(String a, String b, int scale) {
        BigDecimal divisor = of(b);
        // A zero or unreadable divisor returns zero at the scale, so divide("5", "0", 2) gives
        // 0.00 instead of throwing.
        if (divisor.signum() == 0) {
            return BigDecimal.ZERO.setScale(scale);
        }
        // HALF_UP rounds at the scale: divide("2", "3", 2) gives 0.67.
        return of(a).divide(divisor, scale, RoundingMode.HALF_UP);
    }

    public static BigDecimal multiply(String a, String b, int scale) {
        return of(a).multiply(of(b)).setScale(scale, RoundingMode.HALF_UP);
    }

    public static BigDecimal subtract(String a, String b, int scale) {
        return of(a).subtract(of(b)).setScale(scale, RoundingMode.HALF_UP);
    }

    /**
     * An amount in units turned into cents: format("1.99", "100", 0) gives 199.
     */
    public static BigDecimal format(String amount, String unit, int scale) {
        return multiply(amount, unit, scale);
    }

    public static long parseLong(String s) {
        // longValue drops the fraction, so "1.9" gives 1 and "-1.9" gives -1.
        return of(s).longValue();
    }

    public static int toInt(String s) {
        // intValue keeps only the low 32 bits, so a value past the int range wraps.
        return of(s).intValue();
    }

    public static int parseInt(String s) {
        return toInt(s);
    }

    public static float parseFloat(String s) {
        return of(s).floatValue();
    }
}
