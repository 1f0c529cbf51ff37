/*
 * Implements IPcsHandler by handing each doPcs call's activity and config to the RyClientManager
 * singleton.
 */
package com.ew.intl.open;

import android.app.Activity;

import com.ew.intl.rypay.RyClientManager;

public class RyPcsHandler implements IPcsHandler {

    public RyPcsHandler() {

    }

    @Override
    public void doPcs(Activity activity, ZFConfig config) {
        RyClientManager.getInstance().doZF(activity, config);
    }
}
