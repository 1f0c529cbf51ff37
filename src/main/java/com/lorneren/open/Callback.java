package com.lorneren.open;

/** A result or an error from the SDK. */
public interface Callback<T> {
    void onSuccess(T result);

    void onFail(ErrorInfo error);
}
