/*
 * Static helpers for the billing code: decimal division, a null-safe emptiness check and list
 * lookup with a default.
 */
package com.ew.intl.google.billing;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.List;

public class Utils {
    /**
     * Divides a by b, rounding half up to the given scale.
     *
     * @see BigDecimal#divide(BigDecimal, int, RoundingMode)
     */
    public static BigDecimal divide(String a, String b, int scale) {
        // For example divide("10", "3", 2) gives 3.33 and divide("2", "3", 2) gives 0.67; a zero
        // divisor throws.
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP);
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> T getFromListSafely(List<T> list, int index, T defaultValue) {
        if (list == null || index < 0 || index >= list.size()) {
            return defaultValue;
        }

        return list.get(index);
    }
}
