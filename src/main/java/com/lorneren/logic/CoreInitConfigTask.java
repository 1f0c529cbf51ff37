/*
 * Runnable that captures the arguments of an init request and later starts it through
 * Core.startInit, passing the same activity, config, code and callback.
 */
package com.lorneren.logic;

import android.app.Activity;

import com.lorneren.openapi.InitCallback;
import com.lorneren.openapi.InitConfig;

public final class CoreInitConfigTask implements Runnable {
    public final Core core;
    public Activity activity;
    public InitConfig config;
    public int code;
    public InitCallback callback;

    /**
     * Leaves activity, config and callback null and code at 0, so run passes those defaults to
     * Core.startInit.
     */
    public CoreInitConfigTask(Core core2) {
        this.core = core2;
    }

    public CoreInitConfigTask(Core core2, Activity activity2, InitConfig initConfig, int code2, InitCallback callback2) {
        this.core = core2;
        this.activity = activity2;
        this.config = initConfig;
        this.code = code2;
        this.callback = callback2;
    }

    @Override
    public void run() {
        Core.startInit(this.core, this.activity, this.config, this.code, this.callback);
    }
}
