package com.lorneren.open;


/** The end of a share (v1). */
public interface ShareListener {
    void onSuccess();

    void onFail(String msg);

    void onCancel();
}
