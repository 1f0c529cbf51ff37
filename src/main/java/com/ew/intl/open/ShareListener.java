package com.ew.intl.open;

public interface ShareListener {
    void onSuccess();

    void onCancel();

    void onFail(String msg);
}
