/*
 * Checks text against regular expressions, giving false for null text instead of throwing.
 */
package com.ew.intl.util;

import java.util.regex.Pattern;

/**
 * 正则判断
 */
public class RegexUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private RegexUtils() {
    }

    public static boolean matches(String regex, CharSequence text) {
        return text != null && Pattern.matches(regex, text);
    }

    /**
     * True for an email address.
     */
    public static boolean isValid(CharSequence text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
