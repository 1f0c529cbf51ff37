/*
 * Adapter that lets Core's init flow be passed either as a Function or as a SimpleCallback. apply
 * maps a ProductResponse to its product id. callback forwards the stored core, activity and init
 * callback to Core.handleInitResult.
 */
package com.lorneren.logic;

import android.app.Activity;

import com.lorneren.bean.ProductResponse;
import com.lorneren.open.SimpleCallback;
import com.lorneren.openapi.InitCallback;

import java.util.function.Function;

public final class CoreInitResultHandler implements Function, SimpleCallback {
    public Core core;
    public Activity activity;
    public InitCallback callback;

    public CoreInitResultHandler() {
    }

    public CoreInitResultHandler(Core core, Activity activity, InitCallback callback) {
        this.core = core;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public Object apply(Object o) {
        return ((ProductResponse) o).getProductId();
    }

    /**
     * The argument is cast to Void, so only null gets through. The three fields must come from the
     * three-argument constructor, or Core receives nulls.
     */
    @Override
    public void callback(Object o) {
        Core.handleInitResult(this.core, this.activity, this.callback, (Void) o);
    }
}
