package com.ew.intl.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The saved-accounts file's newer cipher: AES/GCM/NoPadding, key = first 16 bytes of SHA-256 of
 * the key text, a 12-byte IV before the cipher text, all Base64 (NO_WRAP).
 */
public class GcmCryptoUtils {
    private static final int IV_LENGTH = 12;

    private GcmCryptoUtils() {
    }

    /** Returns "" when the text is not one sealed this way with this key. */
    public static String decrypt(String text, String key) {
        try {
            byte[] all = Base64.decode(text.trim(), Base64.NO_WRAP);
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"),
                    new GCMParameterSpec(128, all, 0, IV_LENGTH));
            return new String(cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
