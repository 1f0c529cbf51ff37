/*
 * Describes one dialog button: its label, an int color, bold and underline flags and the
 * DialogInterface listener to run on click. Every setter returns the same instance, so styling
 * chains after the short constructor, e.g. new MultiButtonSetting("OK", l).setBold(true).
 */
package com.ew.intl.open;

import android.content.DialogInterface;

public class MultiButtonSetting {
    private String   text;
    private int                    color;
    private boolean bold;
    private boolean underLine;
    /**
     * Stored as given by the constructor or setListener; nothing here checks it for null.
     */
    private DialogInterface.OnClickListener listener;

    public MultiButtonSetting(String text, int color, boolean bold, boolean underLine, DialogInterface.OnClickListener listener) {
        this.text = text;
        this.color = color;
        this.bold = bold;
        this.underLine = underLine;
        this.listener = listener;
    }

    /**
     * Delegates with color 0 and both bold and underline off; chain setColor, setBold or
     * setUnderLine to change them.
     */
    public MultiButtonSetting(String text, DialogInterface.OnClickListener listener) {
        this(text, 0, false, false, listener);
    }

    public int getColor() {
        return color;
    }

    public DialogInterface.OnClickListener getListener() {
        return listener;
    }

    public String getText() {
        return text;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isUnderLine() {
        return underLine;
    }

    public MultiButtonSetting setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public MultiButtonSetting setColor(int color) {
        this.color = color;
        return this;
    }

    public MultiButtonSetting setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public MultiButtonSetting setText(String text) {
        this.text = text;
        return this;
    }

    public MultiButtonSetting setUnderLine(boolean underLine) {
        this.underLine = underLine;
        return this;
    }
}
