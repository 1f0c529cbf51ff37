/*
 * Contract for a login strategy that starts login from an activity.
 */
package com.ew.intl.logic.login;

import android.app.Activity;

public interface LoginHandler {
    void login(Activity activity);
}
