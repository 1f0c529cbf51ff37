/*
 * Default login strategy: a lazily created singleton whose login opens AutoLoginActivity from the
 * given activity.
 */
package com.ew.intl.logic.login;

import android.app.Activity;

import com.ew.intl.ui.activity.AutoLoginActivity;

public class AutoLoginHandler implements LoginHandler {

    private static volatile AutoLoginHandler instance;

    /**
     * Double-checked locking on a volatile field creates one instance even with concurrent first
     * calls.
     */
    public static AutoLoginHandler getInstance() {
        if (instance == null) {
            synchronized (AutoLoginHandler.class) {
                if (instance == null) {
                    instance = new AutoLoginHandler();
                }
            }
        }
        return instance;
    }

    private AutoLoginHandler() {

    }

    @Override
    public void login(Activity activity) {
        AutoLoginActivity.start(activity, false);
    }
}
