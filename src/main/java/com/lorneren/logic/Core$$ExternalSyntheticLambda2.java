package com.lorneren.logic;

import com.lorneren.open.ErrorInfo;
import com.lorneren.openapi.InitCallback;

/**
 * Runnable that hands only the f$0 Core to Core when run. An instance built with an InitCallback
 * hands it and the error to Core instead, as Core$$ExternalSyntheticLambda8 does.
 */
public final /* synthetic */ class Core$$ExternalSyntheticLambda2 implements Runnable {
    public /* synthetic */ Core f$0;
    public /* synthetic */ InitCallback initCallback;
    public /* synthetic */ ErrorInfo f$1;

    public /* synthetic */ Core$$ExternalSyntheticLambda2(Core core) {
        this.f$0 = core;
    }

    /**
     * Fills initCallback and f$1 but leaves f$0 null.
     */
    public /* synthetic */ Core$$ExternalSyntheticLambda2(InitCallback initCallback, ErrorInfo errorInfo) {
        this.initCallback = initCallback;
        this.f$1 = errorInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.initCallback != null) {
            Core.$r8$lambda$TxyRSLObiwblQcKdwDuJv4AjbKA(this.initCallback, this.f$1);
        } else {
            Core.$r8$lambda$x_Vh3qy_jGict92YYQj7s9UC_hQ(this.f$0);
        }
    }
}
