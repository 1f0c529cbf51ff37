package com.ew.intl.open;

public interface PayListener {
    void onSuccess(ZFResult result);

    void onFail(String msg);

    void onCancel();
}
