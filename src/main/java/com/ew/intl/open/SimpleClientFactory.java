/*
 * Generic factory contract with one method that produces a T.
 */
package com.ew.intl.open;

public interface SimpleClientFactory<T> {

    T createClient();
}
