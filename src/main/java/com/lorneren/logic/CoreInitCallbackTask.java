/*
 * Holder whose constructor picks its role. The four-argument form supplies the init context that
 * callback forwards to Core.handleInitCallback. The SimpleCallback form supplies the target that
 * run passes to Core.runSimpleCallback.
 */
package com.lorneren.logic;

import android.app.Activity;

import com.lorneren.bean.InnerInitData;
import com.lorneren.open.SimpleCallback;
import com.lorneren.openapi.InitCallback;

public final class CoreInitCallbackTask implements Runnable, SimpleCallback {
    public Core core;
    public Activity activity;
    public InnerInitData innerData;
    public InitCallback callback;
    /**
     * Set only by the single-argument constructor; an instance built with the init context passes
     * null from run.
     */
    public SimpleCallback simpleCallback;

    public CoreInitCallbackTask(Core core2, Activity activity2, InnerInitData innerInitData, InitCallback callback2) {
        this.core = core2;
        this.activity = activity2;
        this.innerData = innerInitData;
        this.callback = callback2;
    }

    public CoreInitCallbackTask(SimpleCallback simpleCallback2) {
        this.simpleCallback = simpleCallback2;
    }

    /**
     * Cast to Void, so any non-null argument throws ClassCastException.
     */
    @Override
    public void callback(Object obj) {
        Core.handleInitCallback(this.core, this.activity, this.innerData, this.callback, (Void) obj);
    }

    @Override
    public void run() {
        Core.runSimpleCallback(this.simpleCallback);
    }
}
