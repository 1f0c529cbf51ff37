/*
 * Bundles a login callback and an error so that Core.notifyLoginFailed can run later as a
 * Runnable. It also acts as a Function that extracts a ProductInfo's product id.
 */
package com.lorneren.logic;

import com.lorneren.open.ErrorInfo;
import com.lorneren.open.ProductInfo;
import com.lorneren.openapi.LoginCallback;

import java.util.function.Function;

public final class CoreLoginFailureTask implements Function, Runnable {
    public LoginCallback callback;
    public ErrorInfo errorInfo;

    public CoreLoginFailureTask() {
    }

    public CoreLoginFailureTask(LoginCallback callback, ErrorInfo errorInfo) {
        this.callback = callback;
        this.errorInfo = errorInfo;
    }

    /**
     * Reads no fields, so the no-argument constructor is enough for this role.
     */
    @Override
    public Object apply(Object o) {
        return ((ProductInfo) o).getProductId();
    }

    @Override
    public void run() {
        Core.notifyLoginFailed(this.callback, this.errorInfo);
    }
}
