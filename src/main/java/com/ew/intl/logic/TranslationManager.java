/*
 * Translation entry point that answers each request by handing a null result straight to the
 * callback, without reading the context or config.
 */
package com.ew.intl.logic;

import android.content.Context;

import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.TranslationConfig;
import com.ew.intl.open.TranslationResult;
import com.ew.intl.util.LogUtils;

/**
 * 翻译管理
 */
public class TranslationManager {

    private static final String logTag = LogUtils.buildTag("TranslationManager");

    public static void translate(
            Context context,
            TranslationConfig translationConfig,
            SimpleCallback<TranslationResult> callback) {
        callback.callback(null);
    }

    /**
     * Delivers the result only when a callback is given, so a null callback is ignored.
     */
    private static <T> void notifyTranslationCallback(SimpleCallback<T> callback, T result) {
        if (callback != null) {
            callback.callback(result);
        }
    }
}
