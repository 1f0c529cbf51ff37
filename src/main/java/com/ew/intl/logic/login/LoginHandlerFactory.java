/*
 * Chooses the login strategy from the client biz mode each time it is called. Any value other than
 * 2 falls back to AutoLoginHandler, and both branches return singletons.
 */
package com.ew.intl.logic.login;

import com.ew.intl.logic.SdkConfig;
import com.ew.intl.vnbh.VnBhLoginManager;

public class LoginHandlerFactory {

    public static LoginHandler getHandler() {
        // biz mode 2 uses the vnbh login
        if (SdkConfig.getInstance().getClientBizMode() == 2) {
            return VnBhLoginManager.getInstance();

        } else {
            return AutoLoginHandler.getInstance();

        }
    }
}
