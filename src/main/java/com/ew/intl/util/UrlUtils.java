/*
 * Form-encodes text as UTF-8 for URLs, turning null into "" and returning the text unchanged if
 * encoding fails.
 */
package com.ew.intl.util;

import java.net.URLEncoder;

/**
 * URL 编码: 空值为 "", 失败时原样返回
 */
public class UrlUtils {
    private UrlUtils() {
    }

    public static String encodeSafe(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Spaces become "+" as in form encoding, e.g. "a b&c" gives "a+b%26c".
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
