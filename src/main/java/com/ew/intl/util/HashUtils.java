/*
 * Hashes text with SHA-256 and returns it as hex, or "" if the digest cannot be made.
 */
package com.ew.intl.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * SHA-256 摘要 (小写十六进制)
 */
public class HashUtils {
    private HashUtils() {
    }

    public static String hash(String text) {
        try {
            // Null text is hashed as if it were empty text, read as UTF-8 bytes.
            return StringUtils.bytesToHex(MessageDigest.getInstance("SHA-256").digest(StringUtils.nullToEmpty(text).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }
}
