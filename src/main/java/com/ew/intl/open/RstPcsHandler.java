package com.ew.intl.open;

import android.app.Activity;

import com.ew.intl.rst.RstManager;

public class RstPcsHandler implements IPcsHandler {

    @Override
    public void doPcs(Activity activity, ZFConfig zfConfig) {
        // Delegates to RstManager.INSTANCE; this class holds no state of its own.
        RstManager.INSTANCE.doZF(activity, zfConfig);
    }
}
