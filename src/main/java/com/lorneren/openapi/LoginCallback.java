package com.lorneren.openapi;

import com.lorneren.open.ErrorInfo;

/** The end of a login; onLoinFailed is the name games implement. */
public interface LoginCallback {
    void onLoginSuccess(UserData user);

    void onSwitchAccountSuccess(UserData user);

    void onLogout();

    void onLoginCancel();

    void onLoinFailed(ErrorInfo error);
}
