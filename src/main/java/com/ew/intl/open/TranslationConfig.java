package com.ew.intl.open;

/**
 * A text to translate and the language to translate it into.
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
