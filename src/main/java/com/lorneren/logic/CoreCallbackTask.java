/*
 * Runnable wrapper that lets a call to Core.notifySimpleCallback, or for a login callback with its
 * error Core.notifyLoginFailed, be queued and run later.
 */
package com.lorneren.logic;

import com.lorneren.open.ErrorInfo;
import com.lorneren.open.SimpleCallback;
import com.lorneren.openapi.LoginCallback;

public final class CoreCallbackTask implements Runnable {
    public SimpleCallback callback;
    public LoginCallback loginCallback;
    public ErrorInfo errorInfo;

    /**
     * This is the value run hands to Core.notifySimpleCallback.
     */
    public CoreCallbackTask(SimpleCallback callback) {
        this.callback = callback;
    }

    public CoreCallbackTask(LoginCallback loginCallback, ErrorInfo errorInfo) {
        this.loginCallback = loginCallback;
        this.errorInfo = errorInfo;
    }

    @Override
    public void run() {
        if (this.loginCallback != null) {
            Core.notifyLoginFailed(this.loginCallback, this.errorInfo);
        } else {
            Core.notifySimpleCallback(this.callback);
        }
    }
}
