package com.lorneren.api;

import com.lorneren.open.ErrorInfo;

/** The one callback of an API call: its parsed result, or the error it ended in. */
public interface ApiCallback<T> {
    void onSuccess(T result);

    void onError(ErrorInfo error);
}
