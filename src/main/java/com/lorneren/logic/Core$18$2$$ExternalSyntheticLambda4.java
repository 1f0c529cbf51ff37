/*
 * Runnable that passes its outer Core$18$2 and a PaymentCallback to a static method of Core$18$2.
 * Only the PaymentCallback constructor sets the callback, so an instance built with a PayConfig
 * makes run pass null as the callback.
 */
package com.lorneren.logic;

import com.lorneren.open.PayConfig;
import com.lorneren.openapi.PaymentCallback;

public final /* synthetic */ class Core$18$2$$ExternalSyntheticLambda4 implements Runnable {
    public final /* synthetic */ Core$18$2 f$0;
    public /* synthetic */ PayConfig f$1;
    public /* synthetic */ PaymentCallback paymentCallback;

    public /* synthetic */ Core$18$2$$ExternalSyntheticLambda4(Core$18$2 outer, PayConfig payConfig) {
        this.f$0 = outer;
        this.f$1 = payConfig;
    }

    public /* synthetic */ Core$18$2$$ExternalSyntheticLambda4(Core$18$2 outer, PaymentCallback paymentCallback) {
        this.f$0 = outer;
        this.paymentCallback = paymentCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Core$18$2.$r8$lambda$w4Zm_k44E__IXEmJFPLU3AG1Fk4(this.f$0, this.paymentCallback);
    }
}
