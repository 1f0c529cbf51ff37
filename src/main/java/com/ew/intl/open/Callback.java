package com.ew.intl.open;

/**
 * 异步结果回调: onSuccess 带结果, onError 带错误
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onError(ExError error);
}
