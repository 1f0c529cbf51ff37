/*
 * Has no separate error path: callback receives the one result, whatever it is.
 */
package com.ew.intl.open;

/**
 * 只带一个结果的回调
 */
public interface SimpleCallback<T> {
    void callback(T result);
}
