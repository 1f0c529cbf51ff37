/*
 * Pairs the text to translate with the target language as an int code; both fields are mutable,
 * text starting null and toLanguage starting at 0.
 */
package com.lorneren.open;

/** A text to translate and the language to translate to. */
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

    @Override
    public String toString() {
        return "TranslationConfig{" + "text=" + text + ", " + "toLanguage=" + toLanguage + "}";
    }
}
