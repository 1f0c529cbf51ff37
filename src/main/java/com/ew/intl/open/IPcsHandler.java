package com.ew.intl.open;

import android.app.Activity;

/**
 * Runs one channel's payment for an order; results go back through PayManager.
 */
public interface IPcsHandler {
    void doPcs(Activity activity, ZFConfig config);
}
