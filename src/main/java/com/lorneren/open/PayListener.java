package com.lorneren.open;


/** The end of a purchase (SuperSDK). */
public interface PayListener {
    void onCancel();

    void onFail(String msg);

    void onSuccess(PayResult result);
}
