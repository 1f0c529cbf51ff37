/*
 * Implements IPcsHandler by handing every doPcs request, unchanged, to the pay method of the
 * MkCpManager singleton.
 */
package com.ew.intl.open;

import android.app.Activity;

import com.ew.intl.mk.MkCpManager;

public class MkCpPcsHandler implements IPcsHandler {

    @Override
    public void doPcs(Activity activity, ZFConfig zfConfig) {
        MkCpManager.getInstance().pay(activity, zfConfig);
    }
}
