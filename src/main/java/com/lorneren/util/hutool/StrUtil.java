/*
 * Fills "{}" placeholders in order and tests text for emptiness, with null counting as empty.
 */
package com.lorneren.util.hutool;

/** Text helpers: "{}" templates and emptiness. */
public final class StrUtil {
    private StrUtil() {
    }

    /** Fills each "{}" of the pattern with the next argument. */
    public static String format(String pattern, Object[] args) {
        if (pattern == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        int from = 0;
        int arg = 0;
        int at;
        // Stops when args are null, when the args run out or when no "{}" is left. Example:
        // format("a{}b{}", [1]) gives "a1b{}", extra args are ignored, and a null arg prints
        // "null".
        while (args != null && arg < args.length && (at = pattern.indexOf("{}", from)) >= 0) {
            out.append(pattern, from, at).append(args[arg++]);
            from = at + 2;
        }
        // Appends whatever follows the last filled slot; with null args the pattern comes back
        // unchanged.
        return out.append(pattern.substring(from)).toString();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
