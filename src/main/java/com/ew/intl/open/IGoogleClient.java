package com.ew.intl.open;

import android.app.Activity;
import android.content.Intent;

/**
 * Google sign-in and Play review, as GoogleManager calls them on the plugin's client.
 */
public interface IGoogleClient {
    void login(Activity activity, String clientId, boolean isForce, Callback<GoogleLoginData> callback);

    boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void showReview(Activity activity, Callback<Void> callback);
}
