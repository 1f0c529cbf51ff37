/*
 * onFail gets only a message; onSuccess alone carries a ZFResult.
 */
package com.ew.intl.open;

/**
 * 支付结果
 */
public interface PayListener {
    void onSuccess(ZFResult result);

    void onFail(String msg);

    void onCancel();
}
