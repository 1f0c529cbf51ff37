/*
 * Pairs a Function that reads a ProductResponse's product id with a Runnable that calls
 * Core.runCoreTask on the stored core.
 */
package com.lorneren.logic;

import com.lorneren.bean.ProductResponse;

import java.util.function.Function;

public final class CoreTask implements Function, Runnable {
    public Core core;

    public CoreTask() {
    }

    public CoreTask(Core core2) {
        this.core = core2;
    }

    @Override
    public Object apply(Object obj) {
        return ((ProductResponse) obj).getProductId();
    }

    /**
     * Needs the Core constructor; the no-argument one leaves core null.
     */
    @Override
    public void run() {
        Core.runCoreTask(this.core);
    }
}
