/*
 * onFailed gets only a message string and no result object.
 */
package com.ew.intl.open;

/**
 * SDK 初始化结果
 */
public interface InitListener {
    void onSuccess(InitResult result);

    void onFailed(String msg);
}
