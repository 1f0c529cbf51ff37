/*
 * Generic factory contract whose one method, createClient, produces a T.
 */
package com.ew.intl.open;

/**
 * 工厂接口
 */
public interface SimpleFactory<T> {

    T createClient();
}
