/*
 * Serves Core either as a Function or as a SimpleCallback. As a Function it returns the product ID
 * of a ProductInfo and needs none of the fields, so the no-argument constructor suffices. As a
 * callback it forwards the Core, Activity, init data and InitCallback from the four-argument
 * constructor, with the event, to a static Core method. Built without arguments, those four reach
 * Core as null.
 */
package com.lorneren.logic;

import android.app.Activity;

import com.lorneren.bean.InnerInitData;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.SimpleCallback;
import com.lorneren.openapi.InitCallback;

import java.util.function.Function;

public final /* synthetic */ class Core$$ExternalSyntheticLambda11 implements Function, SimpleCallback {
    public /* synthetic */ Core f$0;
    public /* synthetic */ Activity f$1;
    public /* synthetic */ InnerInitData f$2;
    public /* synthetic */ InitCallback f$3;

    public /* synthetic */ Core$$ExternalSyntheticLambda11() {
    }

    public /* synthetic */ Core$$ExternalSyntheticLambda11(Core core, Activity activity, InnerInitData innerInitData, InitCallback initCallback) {
        this.f$0 = core;
        this.f$1 = activity;
        this.f$2 = innerInitData;
        this.f$3 = initCallback;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Any input that is not a ProductInfo throws ClassCastException.
        return ((ProductInfo) obj).getProductId();
    }

    @Override // com.lorneren.open.SimpleCallback
    public final void callback(Object obj) {
        // Only a null event survives the cast to Void, which has no instances.
        Core.$r8$lambda$k58MhL3_Zoc8J2c7EYEG67AbQ5Q(this.f$0, this.f$1, this.f$2, this.f$3, (Void) obj);
    }
}
