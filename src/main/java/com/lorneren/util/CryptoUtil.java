/*
 * Turns bytes into lowercase hex and back, encodes text as the hex of its UTF-8 bytes, and passes
 * hashing on to HashUtils.
 */
package com.lorneren.util;

import java.nio.charset.StandardCharsets;

/** Hex codec for stored values (SharedPrefsUtil) and keys. */
public final class CryptoUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private CryptoUtil() {
    }

    public static char[] encode(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Each byte gives two digits, high nibble first, and masking with 0xf drops sign
            // extension, so byte -1 gives "ff".
            out[2 * i] = DIGITS[(data[i] >> 4) & 0xf];
            out[2 * i + 1] = DIGITS[data[i] & 0xf];
        }
        return out;
    }

    public static byte[] decode(char[] data) {
        // Each byte takes two digits, so a text with an odd number of digits cannot be decoded.
        if (data.length % 2 != 0) {
            throw new IllegalArgumentException("odd length");
        }
        byte[] out = new byte[data.length / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit accepts upper and lower case, so "FF" and "ff" both decode to byte
            // -1. Any other character yields -1 and is rejected.
            int hi = Character.digit(data[2 * i], 16);
            int lo = Character.digit(data[2 * i + 1], 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex");
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    public static String encode(String text) {
        // A null text gives "", the same result as an empty one.
        return text == null ? "" : new String(encode(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** A key made from a secret: its hash. */
    public static String deriveKey(String secret) {
        return HashUtils.hash(secret);
    }

    public static String hash(String text) {
        return HashUtils.hash(text);
    }
}
