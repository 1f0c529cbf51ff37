/*
 * Runnable and SimpleCallback that forward to two different static Core methods. The one-argument
 * constructor sets only the Core, which is all that run passes on. The four-argument constructor
 * also captures the Activity, init data and InitCallback, which callback passes on together with
 * the event. f$0 is final, so both constructors must assign it.
 */
package com.lorneren.logic;

import android.app.Activity;

import com.lorneren.bean.InnerInitData;
import com.lorneren.open.SimpleCallback;
import com.lorneren.openapi.InitCallback;

public final /* synthetic */ class Core$$ExternalSyntheticLambda12 implements Runnable, SimpleCallback {
    public final /* synthetic */ Core f$0;
    public /* synthetic */ Activity f$1;
    public /* synthetic */ InnerInitData f$2;
    public /* synthetic */ InitCallback f$3;

    public /* synthetic */ Core$$ExternalSyntheticLambda12(Core core) {
        this.f$0 = core;
    }

    public /* synthetic */ Core$$ExternalSyntheticLambda12(Core core, Activity activity, InnerInitData innerInitData, InitCallback initCallback) {
        this.f$0 = core;
        this.f$1 = activity;
        this.f$2 = innerInitData;
        this.f$3 = initCallback;
    }

    @Override // com.lorneren.open.SimpleCallback
    public final void callback(Object obj) {
        // With the one-argument constructor, the Activity, init data and callback reach Core as
        // null.
        Core.$r8$lambda$dKKKIvZ8icZV9Ff7eg6oMDmz7Eg(this.f$0, this.f$1, this.f$2, this.f$3, (Void) obj);
    }

    @Override // java.lang.Runnable
    public final void run() {
        Core.$r8$lambda$zYNaOmHPaZ9Evpw4WjTnXDFVtYY(this.f$0);
    }
}
