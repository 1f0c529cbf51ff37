package com.ew.intl.open;

import android.app.Activity;

/**
 * Login contract; the third-party user comes back through the SimpleCallback passed to login.
 */
public interface ILoginClient {

    void init(Activity activity);

    /**
     * @param activity activity
     * @param callback 回调
     */
    void login(final Activity activity, final SimpleCallback<ThirdUserInfo> callback);
}
