/*
 * onFail alone carries a message; onSuccess and onCancel take no arguments.
 */
package com.ew.intl.open;

/**
 * 分享结果
 */
public interface ShareListener {
    void onSuccess();

    void onCancel();

    void onFail(String msg);
}
