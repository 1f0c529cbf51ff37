package com.ew.intl.logic.privacy;

import android.app.Activity;

import com.ew.intl.open.SimpleCallback;
import com.ew.intl.ui.view.PrivacyDialogV3;

/**
 * Delegates to PrivacyDialogV3 and passes the callback through unchanged.
 */
public class PrivacyV3Handler implements PrivacyFunc.PrivacyDisplay {

    @Override
    public void show(Activity activity, String privacyUrl, String uaUrl, SimpleCallback<Boolean> callback) {
        PrivacyDialogV3.showDialog(activity, privacyUrl, uaUrl, callback);
    }
}
