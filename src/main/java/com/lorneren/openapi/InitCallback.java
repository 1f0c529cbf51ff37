package com.lorneren.openapi;

import com.lorneren.open.ErrorInfo;

/** The end of init. */
public interface InitCallback {
    void onInitSuccess(InitData data);

    void onInitFailed(ErrorInfo error);
}
