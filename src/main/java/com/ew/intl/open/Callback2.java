/*
 * A generic result listener; unlike Callback, errors arrive as plain text instead of ExError.
 */
package com.ew.intl.open;

/**
 * 异步结果回调, 失败时只带一段说明
 */
public interface Callback2<T> {
    void onSuccess(T result);

    void onError(String msg);
}
