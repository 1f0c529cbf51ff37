package com.ew.commonlogsdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoding of the server-config payload: Base64 of UTF-8 JSON text.
 */
public class Codec {
    private Codec() {
    }

    public static String decode(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
