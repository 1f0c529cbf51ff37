package com.ew.intl.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求体与响应体的加解密 (服务器端用同样的算法):
 * AES/CBC/PKCS5Padding, 密钥为 key 文本 UTF-8 的 SHA-256 前 16 字节,
 * 每次随机 16 字节 IV 放在密文前, 整体 Base64 (NO_WRAP).
 */
public class CryptoUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoUtils() {
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }

    /**
     * Returns "" when the text or key is missing or the cipher fails.
     */
    public static String encrypt(String text, String key) {
        try {
            return seal(text, key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns "" when the text is not one that encrypt made with this key.
     */
    public static String decrypt(String text, String key) {
        try {
            return open(text, key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The saved-accounts file's older format is this class's own cipher.
     */
    public static String decryptOld(String text, String key) {
        return decrypt(text, key);
    }

    private static String seal(String text, String key) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + sealed.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    private static String open(String text, String key) throws Exception {
        byte[] all = Base64.decode(text.trim(), Base64.NO_WRAP);
        if (all.length <= IV_LENGTH) {
            throw new IllegalArgumentException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(all, 0, IV_LENGTH));
        byte[] plain = cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }
}
