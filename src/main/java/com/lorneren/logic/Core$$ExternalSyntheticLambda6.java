package com.lorneren.logic;

import android.app.Activity;

import com.lorneren.bean.InnerInitData;
import com.lorneren.open.SimpleCallback;
import com.lorneren.openapi.InitCallback;

/**
 * callback forwards Core, Activity and initCallback, which both constructors set.
 */
public final /* synthetic */ class Core$$ExternalSyntheticLambda6 implements SimpleCallback {
    public final /* synthetic */ Core f$0;
    public final /* synthetic */ Activity f$1;
    public /* synthetic */ InnerInitData f$2;
    public /* synthetic */ InitCallback f$3;
    public /* synthetic */ InitCallback initCallback;

    /**
     * The four-argument form also fills f$2 and f$3.
     */
    public /* synthetic */ Core$$ExternalSyntheticLambda6(Core core, Activity activity, InnerInitData innerInitData, InitCallback initCallback) {
        this.f$0 = core;
        this.f$1 = activity;
        this.f$2 = innerInitData;
        this.f$3 = initCallback;
        this.initCallback = initCallback;
    }

    public /* synthetic */ Core$$ExternalSyntheticLambda6(Core core, Activity activity, InitCallback initCallback) {
        this.f$0 = core;
        this.f$1 = activity;
        this.initCallback = initCallback;
    }

    @Override // com.lorneren.open.SimpleCallback
    public final void callback(Object obj) {
        Core.$r8$lambda$_ibVaXF5dJ5kv71UGg0xJZ8FCak(this.f$0, this.f$1, this.initCallback, (Void) obj);
    }
}
