package com.lorneren.open;


/** A result, or a failure message. */
public interface SuperCallback<T> {
    void onSuccess(T result);

    void onFail(String msg);
}
