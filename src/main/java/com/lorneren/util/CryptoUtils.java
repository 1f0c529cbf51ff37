package com.lorneren.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The body cipher of the SDK protocol: AES/CBC/PKCS5Padding with the first 16 bytes of
 * SHA-256(key) as the AES key; a random 16-byte IV leads the ciphertext, and the whole is Base64
 * (no line breaks).
 */
public final class CryptoUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoUtils() {
    }

    public static String encrypt(String text, String key) throws Exception {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String text, String key) throws Exception {
        return decrypt(Base64.decode(text, Base64.DEFAULT), key, StandardCharsets.UTF_8);
    }

    /**
     * Decrypts a file's bytes holding the Base64 text that encrypt gives; charset names the
     * plain text's encoding (null for UTF-8). Returns null when the data is missing or bad.
     */
    public static String decrypt(byte[] data, String key, String charset) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            String text = new String(data, StandardCharsets.US_ASCII).trim();
            return decrypt(Base64.decode(text, Base64.DEFAULT), key,
                    charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset));
        } catch (Exception e) {
            return null;
        }
    }

    private static String decrypt(byte[] raw, String key, Charset charset) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(Arrays.copyOfRange(raw, 0, 16)));
        return new String(cipher.doFinal(raw, 16, raw.length - 16), charset);
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
