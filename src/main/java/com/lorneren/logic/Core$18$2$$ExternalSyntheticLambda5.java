/*
 * Runnable that forwards its outer Core$18$2 with a status code, PayConfig, PayInfo, Activity and
 * PaymentCallback to a static method of Core$18$2. Only the six-argument constructor fills those
 * five fields. The two-argument form stores its callback in f$1, so for that form run hands the
 * method null for all five.
 */
package com.lorneren.logic;

import android.app.Activity;

import com.lorneren.bean.PayInfo;
import com.lorneren.open.PayConfig;
import com.lorneren.openapi.PaymentCallback;

public final /* synthetic */ class Core$18$2$$ExternalSyntheticLambda5 implements Runnable {
    public final /* synthetic */ Core$18$2 f$0;
    public /* synthetic */ PaymentCallback f$1;
    public /* synthetic */ Integer status;
    public /* synthetic */ PayConfig f$2;
    public /* synthetic */ PayInfo f$3;
    public /* synthetic */ Activity f$4;
    public /* synthetic */ PaymentCallback f$5;

    public /* synthetic */ Core$18$2$$ExternalSyntheticLambda5(Core$18$2 outer, PaymentCallback paymentCallback) {
        this.f$0 = outer;
        this.f$1 = paymentCallback;
    }

    public /* synthetic */ Core$18$2$$ExternalSyntheticLambda5(Core$18$2 outer, Integer num, PayConfig payConfig, PayInfo payInfo, Activity activity, PaymentCallback paymentCallback) {
        this.f$0 = outer;
        // The status is a boxed Integer, so a null status is carried through to the method as is.
        this.status = num;
        this.f$2 = payConfig;
        this.f$3 = payInfo;
        this.f$4 = activity;
        this.f$5 = paymentCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Core$18$2.$r8$lambda$uL_tOEofezlP_Yd3Ruu2ba_P_KQ(this.f$0, this.status, this.f$2, this.f$3, this.f$4, this.f$5);
    }
}
