/*
 * init receives the Activity, the ZFConfig and the result callback, while doZF takes no arguments.
 */
package com.ew.intl.open;

import android.app.Activity;

public interface IRypClient {

    void init(Activity activity, ZFConfig config, Callback<ZFResult> callback);

    void doZF();
}
