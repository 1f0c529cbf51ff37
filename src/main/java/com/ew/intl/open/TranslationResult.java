/*
 * Same shape as TranslationConfig: text and an int toLanguage, which are null and 0 until set.
 */
package com.ew.intl.open;

/**
 * 翻译结果
 */
public class TranslationResult {
    private String text;
    private int toLanguage;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getToLanguage() {
        return toLanguage;
    }

    public void setToLanguage(int toLanguage) {
        this.toLanguage = toLanguage;
    }
}
