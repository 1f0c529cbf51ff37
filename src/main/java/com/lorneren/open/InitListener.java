package com.lorneren.open;


/** The end of init (SuperSDK). */
public interface InitListener {
    void onSuccess(InitResult result);

    void onFailed(String msg);
}
