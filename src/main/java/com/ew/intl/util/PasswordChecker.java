/*
 * Checks password and transfer-code text in two separate rules, allowed characters and
 * letter-plus-digit strength; the other check names go to these same two, and email checks go to
 * RegexUtils.
 */
package com.ew.intl.util;

import java.util.regex.Pattern;

/**
 * 密码与继承码规则 (PasswordChecker 的同一角色): 只允许字母, 数字与常见符号; 须同时含字母和数字.
 */
public class PasswordChecker {
    /**
     * The whole text must be letters, digits and the listed symbols, so a space or any other
     * character fails, and so does empty text.
     */
    private static final Pattern ALLOWED = Pattern.compile("^[A-Za-z0-9!@#$%^&*()_+\\-=.,?]+$");
    private static final Pattern LETTER = Pattern.compile("[A-Za-z]");
    private static final Pattern DIGIT = Pattern.compile("[0-9]");

    private PasswordChecker() {
    }

    public static boolean isAllowedChars(String text) {
        return text != null && ALLOWED.matcher(text).matches();
    }

    public static boolean isStrongEnough(String text) {
        // find looks anywhere in the text: "a1" passes, "abc" fails; this does not check the
        // character set.
        return text != null && LETTER.matcher(text).find() && DIGIT.matcher(text).find();
    }

    public static boolean matchesPrimaryRule(String text) {
        return isAllowedChars(text);
    }

    public static boolean matchesSecondaryRule(String text) {
        return isStrongEnough(text);
    }

    public static boolean checkCharset(String text) {
        return isAllowedChars(text);
    }

    public static boolean checkPattern(String text) {
        return isStrongEnough(text);
    }

    public static boolean isEmailValid(String email) {
        return RegexUtils.isValid(email);
    }
}
