package com.ew.intl.cuho;

import android.app.Activity;

import com.ew.intl.open.Callback;

/**
 * One store's check for orders paid and not yet delivered; answers whether any were found.
 */
abstract class OrderChecker {

    OrderChecker() {
    }

    public abstract void check(Activity activity, Callback<Boolean> callback);
}
