/*
 * MessageDigest gives a 16-byte MD5 digest, which CryptoUtil.encode turns into characters. Any
 * exception returns "", so callers never see a throw.
 */
package com.lorneren.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The protocol's hash: lower-case hex MD5 of the UTF-8 text. */
public final class HashUtils {
    private HashUtils() {
    }

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(StringUtils.nullToEmpty(text).getBytes(StandardCharsets.UTF_8));
            return new String(CryptoUtil.encode(digest));
        } catch (Exception e) {
            return "";
        }
    }
}
