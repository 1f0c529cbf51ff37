package com.lorneren.openapi;

import com.lorneren.open.ErrorInfo;

/** The end of a language change. */
public interface ChangeLanguageCallback {
    void onChangeLanguageSuccess();

    void onChangeLanguageFailed(ErrorInfo error);
}
