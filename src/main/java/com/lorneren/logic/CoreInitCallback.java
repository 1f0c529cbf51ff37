/*
 * SimpleCallback that starts an init task for Core when it fires. It keeps the Core, Activity,
 * InitCallback, InitConfig and type it was built with, ignores the event value, and asks the
 * shared SdkHelper to prepare. Only when prepare invokes its callback does it pass
 * SdkHelper.execute a CoreInitCallback$InitTask built from itself and those values.
 */
package com.lorneren.logic;

import android.app.Activity;

import com.lorneren.open.SimpleCallback;
import com.lorneren.openapi.InitCallback;
import com.lorneren.openapi.InitConfig;

class CoreInitCallback implements SimpleCallback<Void> {

    final Core core;
    final Activity activity;
    final InitCallback callback;
    final InitConfig config;
    final int type;

    CoreInitCallback(Core core, Activity activity, InitCallback callback, InitConfig config, int type) {
        this.core = core;
        this.activity = activity;
        this.callback = callback;
        this.config = config;
        this.type = type;
    }

    @Override
    public void callback(Void event) {
        // If prepare never invokes this lambda, no task is executed.
        SdkHelper.getInstance().prepare(v -> {
            SdkHelper.getInstance().execute(new CoreInitCallback$InitTask(this, activity, callback, config, type));
        });
    }

}
