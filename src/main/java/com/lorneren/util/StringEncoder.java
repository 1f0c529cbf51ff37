package com.lorneren.util;

/** Encodes a device id before it is sent: its hash. */
final class StringEncoder {
    private StringEncoder() {
    }

    static String encode(String text) {
        return HashUtils.hash(text);
    }
}
