/*
 * Random lowercase-and-digit strings from one shared SecureRandom, plus text save and load through
 * PrefStore.
 */
package com.ew.commonlogsdk.util;

import java.security.SecureRandom;

public class MiscUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    private MiscUtil() {
    }

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Picks uniformly among the 36 characters of CHARS, so length 0 returns an empty
            // string.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Stores a value as its text.
     */
    public static void saveValue(String key, Object value) {
        // A null value is stored as the text "null".
        PrefStore.putString(key, String.valueOf(value));
    }

    /**
     * A stored value, or "" when none is stored.
     */
    public static String getString(String key) {
        return PrefStore.getString(key, "");
    }
}
