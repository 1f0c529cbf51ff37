package com.lorneren.open;

/** A translated text and its language. */
public class TranslationResult {
    private String text;
    private String toLanguage;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getToLanguage() {
        return toLanguage;
    }

    public void setToLanguage(String toLanguage) {
        this.toLanguage = toLanguage;
    }

    @Override
    public String toString() {
        return "TranslationResult{" + "text=" + text + ", " + "toLanguage=" + toLanguage + "}";
    }
}
