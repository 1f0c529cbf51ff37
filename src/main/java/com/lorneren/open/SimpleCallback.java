package com.lorneren.open;

/** One-result callback, used as a lambda. */
public interface SimpleCallback<T> {
    void callback(T result);
}
