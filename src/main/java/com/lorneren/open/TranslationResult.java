/*
 * Holds the translated text and the int code of its language, with the same two fields and
 * toString shape as TranslationConfig; text starts null and the code 0.
 */
package com.lorneren.open;

/** A translated text and its language. */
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

    @Override
    public String toString() {
        return "TranslationResult{" + "text=" + text + ", " + "toLanguage=" + toLanguage + "}";
    }
}
