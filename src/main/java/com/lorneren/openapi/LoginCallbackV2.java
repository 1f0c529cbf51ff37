package com.lorneren.openapi;

import com.lorneren.open.ErrorInfo;

/** The end of a login (v2). */
public interface LoginCallbackV2 {
    void onLoginSuccess(UserData user);

    void onSwitchAccountSuccess(UserData user);

    void onLogout();

    void onLoginCancel();

    void onLoginFailed(ErrorInfo error);
}
