package com.lorneren.openapi;

import com.lorneren.open.ErrorInfo;

/** The end of a share. */
public interface ShareCallback {
    void onShareSuccess();

    void onShareCanceled();

    void onShareFailed(ErrorInfo error);
}
