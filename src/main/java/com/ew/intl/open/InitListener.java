package com.ew.intl.open;

public interface InitListener {
    void onSuccess(InitResult result);

    void onFailed(String msg);
}
