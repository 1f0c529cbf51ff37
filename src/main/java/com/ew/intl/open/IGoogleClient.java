/*
 * A Google plug-in contract for sign-in and in-app review, both answered asynchronously through
 * Callback.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.content.Intent;

/**
 * Google 登录与应用内评价
 */
public interface IGoogleClient {
    void login(Activity activity, String clientId, boolean isForce, Callback<GoogleLoginData> callback);

    /**
     * Receives the activity result the host forwards and answers with a boolean.
     */
    boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void showReview(Activity activity, Callback<Void> callback);
}
