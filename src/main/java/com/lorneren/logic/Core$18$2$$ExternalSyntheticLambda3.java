package com.lorneren.logic;

import com.lorneren.bean.PayInfo;
import com.lorneren.open.PayConfig;

/**
 * Runnable that passes its outer Core$18$2 and a PayConfig to a static method of Core$18$2. Both
 * constructors set these two final fields, and the three-argument form also stores a PayInfo.
 */
public final /* synthetic */ class Core$18$2$$ExternalSyntheticLambda3 implements Runnable {
    public final /* synthetic */ Core$18$2 f$0;
    public final /* synthetic */ PayConfig f$1;
    public /* synthetic */ PayInfo f$2;

    public /* synthetic */ Core$18$2$$ExternalSyntheticLambda3(Core$18$2 outer, PayConfig payConfig) {
        this.f$0 = outer;
        this.f$1 = payConfig;
    }

    public /* synthetic */ Core$18$2$$ExternalSyntheticLambda3(Core$18$2 outer, PayConfig payConfig, PayInfo payInfo) {
        this.f$0 = outer;
        this.f$1 = payConfig;
        this.f$2 = payInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A null PayConfig given to either constructor reaches the method unchanged.
        Core$18$2.$r8$lambda$BctWf0MV6aRxb9DMnFKFUcdK_sM(this.f$0, this.f$1);
    }
}
