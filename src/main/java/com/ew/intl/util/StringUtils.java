package com.ew.intl.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.security.SecureRandom;

/**
 * 字符串工具 (StringUtils / StringUtils / StringUtils 的同一角色)
 */
public class StringUtils {
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Null, or an object whose text is empty.
     */
    public static boolean isEmpty(Object o) {
        return o == null || o.toString().isEmpty();
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /**
     * True when any of the values is empty (or none is given).
     */
    public static boolean isAnyEmpty(CharSequence... values) {
        if (values == null || values.length == 0) {
            return true;
        }
        for (CharSequence value : values) {
            if (isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    public static boolean register(CharSequence[] values) {
        return isAnyEmpty(values);
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String safeValue(String s) {
        return nullToEmpty(s);
    }

    public static String trim(String s) {
        return s == null ? null : s.trim();
    }

    /**
     * Null becomes "", other text loses its surrounding blanks.
     */
    public static String normalize(String s) {
        return nullToEmpty(s).trim();
    }

    public static String encode(String s) {
        return normalize(s);
    }

    /**
     * Fills each "{}" of the template with the next argument, as in format("{}_{}", "a", 1) giving
     * "a_1"; placeholders beyond the arguments stay as they are.
     */
    public static String format(CharSequence template, Object... args) {
        if (template == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        String text = template.toString();
        int from = 0;
        int arg = 0;
        int at;
        while (args != null && arg < args.length && (at = text.indexOf("{}", from)) >= 0) {
            sb.append(text, from, at).append(args[arg++]);
            from = at + 2;
        }
        return sb.append(text.substring(from)).toString();
    }

    /**
     * The part from start to end, with both bounds clamped to the text.
     */
    public static String sub(CharSequence text, int start, int end) {
        if (text == null) {
            return "";
        }
        int len = text.length();
        int from = Math.max(0, Math.min(start, len));
        int to = Math.max(from, Math.min(end, len));
        return text.subSequence(from, to).toString();
    }

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * True when the text holds an HTML tag such as &lt;br&gt; or &lt;a href=...&gt;.
     */
    public static boolean isHtml(String s) {
        return s != null && s.matches("(?s).*<\\s*/?\\s*[a-zA-Z][^>]*>.*");
    }

    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    public static void saveString(Context context, String label, String text) {
        copyToClipboard(context, label, text);
    }
}
