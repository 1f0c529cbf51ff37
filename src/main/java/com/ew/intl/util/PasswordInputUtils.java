package com.ew.intl.util;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.widget.EditText;

import com.ew.intl.logic.SdkHelper;

public class PasswordInputUtils {
    /**
     * Switch the EditText between plain and masked input depending on its content
     *
     * @param context The context
     * @param editText The EditText to modify
     * @param currentText The current text content
     * @param isMasked Current masked state
     * @return the resulting masked state
     */
    public static boolean updatePasswordVisibility(Context context, EditText editText,
                                                   Editable currentText,
                                                   boolean isMasked) {
        // Only RTL layouts change the input type. Otherwise isMasked is returned unchanged.
        if (SdkHelper.isRtlLayout(context)) {
            // Empty text is shown as plain input
            if (currentText.length() <= 0) {
                editText.setInputType(
                        InputType.TYPE_CLASS_TEXT |
                                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                );
                // Reports unmasked whatever isMasked was.
                return false;
            }
            // Switches to password only when the text is non-empty and currently unmasked.
            // Already-masked text keeps its type.
            if (!isMasked) {
                editText.setInputType(
                        InputType.TYPE_CLASS_TEXT |
                                InputType.TYPE_TEXT_VARIATION_PASSWORD |
                                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                );
                // Keeps the cursor at the end of the text after the input type changes.
                editText.setSelection(currentText.length());
                return true;
            }
        }

        return isMasked;
    }

    public static void init(Context context, EditText editText, boolean fingerprintMode) {
        resetInputType(context, editText, fingerprintMode);
    }

    public static void resetInputType(Context context, EditText editText, boolean fingerprintMode) {
    }
}
