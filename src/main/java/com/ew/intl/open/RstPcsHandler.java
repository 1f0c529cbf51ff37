package com.ew.intl.open;

import android.app.Activity;

import com.ew.intl.rst.RstPcsDelegate;

public class RstPcsHandler implements IPcsHandler {

    @Override
    public void doPcs(Activity activity, ZFConfig zfConfig) {
        // Delegates to RstPcsDelegate.INSTANCE; this class holds no state of its own.
        RstPcsDelegate.INSTANCE.doPcs(activity, zfConfig);
    }
}
