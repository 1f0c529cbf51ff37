package com.ew.commonlogsdk.open;

/**
 * Result of a network call: the parsed answer, or the error that ended it.
 */
public interface Callback {
    void onSuccess(Object data);

    void onError(ExError error);
}
