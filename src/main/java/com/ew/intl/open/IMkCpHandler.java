package com.ew.intl.open;

import android.app.Activity;

/**
 * Set on the cp client so that its pay flow can run the SDK's own order steps.
 */
public interface IMkCpHandler {
    void doMkPcs(Activity activity, ZFConfig config, int zfType, int mode, Callback<ZFResult> callback);
}
