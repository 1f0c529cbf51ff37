/*
 * Reports the login as successful to the SDK once phone binding succeeds; a binding error is
 * ignored, so no login result is reported.
 */
package com.ew.intl.vnbh;

import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ModuleHelper;

class PhoneAuthCallback implements Callback<Boolean> {

    final VnBhLoginManager manager;

    PhoneAuthCallback(VnBhLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        ModuleHelper.callbackLoginSuccess();
    }

    @Override
    public void onError(ExError error) {
    }
}
