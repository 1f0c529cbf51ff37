/*
 * Reports an init failure or continues init after a callback, depending on how it was built. run
 * forwards initCallback and errorInfo to Core.notifyInitFailed. callback forwards the core,
 * activity, init data and callback to Core.handleInitFailureCallback. The two constructors fill
 * disjoint fields, so each instance carries data for only one of these paths.
 */
package com.lorneren.logic;

import android.app.Activity;

import com.lorneren.bean.InnerInitData;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.SimpleCallback;
import com.lorneren.openapi.InitCallback;

public final class CoreInitFailureTask implements Runnable, SimpleCallback {
    public Core core;
    public Activity activity;
    public InnerInitData innerData;
    public InitCallback callback;
    /**
     * Distinct from callback: it is filled only by the two-argument constructor and is the one
     * that run reports to.
     */
    public InitCallback initCallback;
    public ErrorInfo errorInfo;

    public CoreInitFailureTask(Core core2, Activity activity2, InnerInitData innerInitData, InitCallback callback2) {
        this.core = core2;
        this.activity = activity2;
        this.innerData = innerInitData;
        this.callback = callback2;
    }

    public CoreInitFailureTask(InitCallback initCallback2, ErrorInfo errorInfo2) {
        this.initCallback = initCallback2;
        this.errorInfo = errorInfo2;
    }

    @Override
    public void callback(Object obj) {
        Core.handleInitFailureCallback(this.core, this.activity, this.innerData, this.callback, (Void) obj);
    }

    @Override
    public void run() {
        Core.notifyInitFailed(this.initCallback, this.errorInfo);
    }
}
