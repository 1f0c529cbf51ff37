/*
 * Application entry point that hands startup to EwAppHelper. The base context is passed through
 * the helper before the framework attaches it, and the helper's init runs after the platform's own
 * onCreate.
 */
package com.ew.intl;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.ew.intl.open.EwAppHelper;
import com.ew.intl.util.LogUtils;

public class EwApp extends Application {
    private static final String TAG = LogUtils.buildTag("EwApp");

    @Override
    protected void attachBaseContext(final Context base) {
        Log.d(TAG, "EwApp -- attachBaseContext");
        // The context EwAppHelper returns, not base itself, becomes this application's base
        // context.
        super.attachBaseContext(EwAppHelper.attachBaseContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EwAppHelper.getInstance().init(this);
    }
}
