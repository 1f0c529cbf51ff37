/*
 * Runnable that hands the outer Core$18$2, an Activity, a PayInfo and a PaymentCallback to a
 * static method of Core$18$2. run always passes the paymentCallback field, and only the
 * four-argument constructor sets that field. The five-argument constructor stores its callback in
 * f$4, so for that form run passes null as the callback.
 */
package com.lorneren.logic;

import android.app.Activity;

import com.lorneren.bean.PayInfo;
import com.lorneren.open.PayConfig;
import com.lorneren.openapi.PaymentCallback;

public final /* synthetic */ class Core$18$2$$ExternalSyntheticLambda2 implements Runnable {
    public final /* synthetic */ Core$18$2 f$0;
    public final /* synthetic */ Activity f$1;
    public final /* synthetic */ PayInfo f$2;
    public /* synthetic */ PayConfig f$3;
    public /* synthetic */ PaymentCallback f$4;
    public /* synthetic */ PaymentCallback paymentCallback;

    /**
     * Fills f$3 and f$4; paymentCallback stays null.
     */
    public /* synthetic */ Core$18$2$$ExternalSyntheticLambda2(Core$18$2 outer, Activity activity, PayInfo payInfo, PayConfig payConfig, PaymentCallback paymentCallback) {
        this.f$0 = outer;
        this.f$1 = activity;
        this.f$2 = payInfo;
        this.f$3 = payConfig;
        this.f$4 = paymentCallback;
    }

    public /* synthetic */ Core$18$2$$ExternalSyntheticLambda2(Core$18$2 outer, Activity activity, PayInfo payInfo, PaymentCallback paymentCallback) {
        this.f$0 = outer;
        this.f$1 = activity;
        this.f$2 = payInfo;
        // This is the field that run passes on.
        this.paymentCallback = paymentCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Core$18$2.$r8$lambda$CRyWifdVGG9Yf8Q1_B_8xDEvtSE(this.f$0, this.f$1, this.f$2, this.paymentCallback);
    }
}
