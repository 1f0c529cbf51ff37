package com.ew.intl.open;

import android.app.Activity;

public interface INaverLoginClient {

    String getVersion();

    /**
     * Answers the OAuth access token.
     */
    void login(Activity activity, Callback<String> callback);
}
