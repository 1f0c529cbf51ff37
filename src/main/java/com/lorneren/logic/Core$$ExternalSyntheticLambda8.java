package com.lorneren.logic;

import com.lorneren.open.ErrorInfo;
import com.lorneren.openapi.InitCallback;
import com.lorneren.openapi.LoginCallback;

/**
 * run passes f$0 and f$1 to Core; f$0 is set only by the InitCallback constructor. An instance
 * built with a LoginCallback hands it the error through Core.notifyLoginFailed instead.
 */
public final /* synthetic */ class Core$$ExternalSyntheticLambda8 implements Runnable {
    public /* synthetic */ InitCallback f$0;
    public final /* synthetic */ ErrorInfo f$1;
    public /* synthetic */ LoginCallback loginCallback;

    public /* synthetic */ Core$$ExternalSyntheticLambda8(InitCallback initCallback, ErrorInfo errorInfo) {
        this.f$0 = initCallback;
        this.f$1 = errorInfo;
    }

    /**
     * The LoginCallback goes into loginCallback, not f$0.
     */
    public /* synthetic */ Core$$ExternalSyntheticLambda8(LoginCallback loginCallback, ErrorInfo errorInfo) {
        this.loginCallback = loginCallback;
        this.f$1 = errorInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.loginCallback != null) {
            Core.notifyLoginFailed(this.loginCallback, this.f$1);
        } else {
            Core.$r8$lambda$TxyRSLObiwblQcKdwDuJv4AjbKA(this.f$0, this.f$1);
        }
    }
}
