/*
 * Carries init state for Core in two forms. As a Runnable it triggers Core.runInitTask with only
 * the core. As a SimpleCallback it forwards the core, activity, init data and callback to
 * Core.handleInitTaskCallback.
 */
package com.lorneren.logic;

import android.app.Activity;

import com.lorneren.bean.InnerInitData;
import com.lorneren.open.SimpleCallback;
import com.lorneren.openapi.InitCallback;

public final class CoreInitTask implements Runnable, SimpleCallback {
    /**
     * Final and set by both constructors, so both roles always have it; the other fields are set
     * only by the four-argument constructor.
     */
    public final Core core;
    public Activity activity;
    public InnerInitData innerData;
    public InitCallback callback;

    public CoreInitTask(Core core2) {
        this.core = core2;
    }

    public CoreInitTask(Core core2, Activity activity2, InnerInitData innerInitData, InitCallback callback2) {
        this.core = core2;
        this.activity = activity2;
        this.innerData = innerInitData;
        this.callback = callback2;
    }

    /**
     * The Void cast admits only null.
     */
    @Override
    public void callback(Object obj) {
        Core.handleInitTaskCallback(this.core, this.activity, this.innerData, this.callback, (Void) obj);
    }

    @Override
    public void run() {
        Core.runInitTask(this.core);
    }
}
