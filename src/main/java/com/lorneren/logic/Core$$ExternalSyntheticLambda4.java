/*
 * Serves Core either as a Function that returns a ResponseWrapper's key, which needs no captured
 * state, or as a SimpleCallback. As a callback it hands the Core, Activity, init data and
 * InitCallback from the four-argument constructor, plus the event, to a static Core method. Built
 * with the no-argument constructor, the callback path would pass all four as null.
 */
package com.lorneren.logic;

import android.app.Activity;

import com.lorneren.bean.InnerInitData;
import com.lorneren.bean.ResponseWrapper;
import com.lorneren.open.SimpleCallback;
import com.lorneren.openapi.InitCallback;

import java.util.function.Function;

public final /* synthetic */ class Core$$ExternalSyntheticLambda4 implements Function, SimpleCallback {
    public /* synthetic */ Core f$0;
    public /* synthetic */ Activity f$1;
    public /* synthetic */ InnerInitData f$2;
    public /* synthetic */ InitCallback f$3;

    public /* synthetic */ Core$$ExternalSyntheticLambda4() {
    }

    public /* synthetic */ Core$$ExternalSyntheticLambda4(Core core, Activity activity, InnerInitData innerInitData, InitCallback initCallback) {
        this.f$0 = core;
        this.f$1 = activity;
        this.f$2 = innerInitData;
        this.f$3 = initCallback;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return ((ResponseWrapper) obj).getKey();
    }

    @Override // com.lorneren.open.SimpleCallback
    public final void callback(Object obj) {
        // A non-null event throws ClassCastException here, because Void cannot be instantiated.
        Core.$r8$lambda$u69HQI6m7tesRen5LApv69H1XDE(this.f$0, this.f$1, this.f$2, this.f$3, (Void) obj);
    }
}
