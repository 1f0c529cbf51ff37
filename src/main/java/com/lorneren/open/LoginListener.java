package com.lorneren.open;


/** The end of a login (SuperSDK). */
public interface LoginListener {
    void onSuccess(UserInfo user);

    void onSwitchAccountSuccess(UserInfo user);

    void onSwitchAccount();

    void onCancel();

    void onFailed(String msg);
}
