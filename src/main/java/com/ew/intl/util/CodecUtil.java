package com.ew.intl.util;

import java.net.URLDecoder;

/**
 * Decodes a link parameter that arrives URL-encoded; text that is not encoded comes back as it is.
 */
public class CodecUtil {
    private CodecUtil() {
    }

    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
