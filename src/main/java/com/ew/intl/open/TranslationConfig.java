/*
 * Plain holder: text stays null and toLanguage stays 0 until set; toLanguage is an int code, not a
 * language name.
 */
package com.ew.intl.open;

/**
 * 翻译请求: 文本与目标语言
 */
public class TranslationConfig {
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
