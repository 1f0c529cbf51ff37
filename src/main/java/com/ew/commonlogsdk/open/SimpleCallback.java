/*
 * One-value callback; OaidReadyCallback implements it raw, casting the value to String.
 */
package com.ew.commonlogsdk.open;

public interface SimpleCallback<T> {
    void callback(T data);
}
