/*
 * Passed to the phone-binding dialog. On success it reports login success through ModuleHelper,
 * and onError takes no action.
 */
package com.ew.intl.vnbh;

import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ModuleHelper;

class VnBhAuthCallback implements Callback<Boolean> {

    VnBhAuthCallback(VnBhLoginHandler h) {
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        ModuleHelper.callbackLoginSuccess();
    }

    @Override
    public void onError(ExError exError) {

    }

}
