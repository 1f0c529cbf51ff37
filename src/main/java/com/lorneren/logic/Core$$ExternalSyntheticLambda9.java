package com.lorneren.logic;

import android.app.Activity;

import com.lorneren.bean.InnerInitData;
import com.lorneren.open.SimpleCallback;
import com.lorneren.openapi.InitCallback;

/**
 * callback forwards Core, Activity, f$2 and f$3; only the four-argument constructor sets f$2.
 */
public final /* synthetic */ class Core$$ExternalSyntheticLambda9 implements SimpleCallback {
    public final /* synthetic */ Core f$0;
    public final /* synthetic */ Activity f$1;
    public /* synthetic */ InnerInitData f$2;
    public /* synthetic */ InitCallback f$3;
    public /* synthetic */ InitCallback initCallback;

    public /* synthetic */ Core$$ExternalSyntheticLambda9(Core core, Activity activity, InnerInitData innerInitData, InitCallback initCallback) {
        this.f$0 = core;
        this.f$1 = activity;
        this.f$2 = innerInitData;
        this.f$3 = initCallback;
    }

    /**
     * The three-argument form fills initCallback and f$3, leaving f$2 null.
     */
    public /* synthetic */ Core$$ExternalSyntheticLambda9(Core core, Activity activity, InitCallback initCallback) {
        this.f$0 = core;
        this.f$1 = activity;
        this.initCallback = initCallback;
        this.f$3 = initCallback;
    }

    @Override // com.lorneren.open.SimpleCallback
    public final void callback(Object obj) {
        Core.$r8$lambda$L5_AP7E743Lxl3Se5I4mfHOC7Vo(this.f$0, this.f$1, this.f$2, this.f$3, (Void) obj);
    }
}
