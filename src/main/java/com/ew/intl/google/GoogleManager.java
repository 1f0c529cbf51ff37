/*
 * Exposes Google sign-in and in-app review through an IGoogleClient that a factory builds once;
 * ReflectUtils loads that factory by class name. The client exists only when SdkConfig enables
 * Google login and supplies a client ID. Otherwise every public call returns without effect:
 * handleActivityResult returns false and no callback fires. A successful review also reports a
 * store-rating event to TikTokManager before the caller's callback runs.
 */
package com.ew.intl.google;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ew.intl.logic.SdkConfig;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.GoogleLoginData;
import com.ew.intl.open.IGoogleClient;
import com.ew.intl.open.IGoogleClientFactory;
import com.ew.intl.tiktok.TikTokManager;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.reflect.ReflectUtils;
public class GoogleManager {

    private static final String TAG = LogUtils.makeLogTag("GoogleManager");

    private static final String FACTORY_CLASS_NAME = "com.ew.intl.open.GoogleLoginClientFactory";

    private static GoogleManager instance;

    private final IGoogleClient client;

    private GoogleManager() {
        // Both conditions are needed: if login is enabled but the client ID is empty, the client
        // is still left null.
        if (SdkConfig.getInstance().isGoogleLoginEnabled() && !TextUtils.isEmpty(SdkConfig.getInstance().getGoogleClientId())) {
            IGoogleClientFactory factory = ReflectUtils.createInstance(FACTORY_CLASS_NAME, IGoogleClientFactory.class);
            if (factory == null) {
                // Once login is enabled, a missing factory is fatal. The exception escapes
                // getInstance before instance is assigned, so instance stays null and the next
                // call retries construction.
                throw new RuntimeException("Google client create failed");
            }
            client = factory.createClient();
        } else {
            client = null;
        }
    }

    public static GoogleManager getInstance() {
        if (instance == null) {
            synchronized (GoogleManager.class) {
                if (instance == null) {
                    instance = new GoogleManager();
                }
            }
        }
        return instance;
    }

    private boolean isAvailable() {
        return client != null;
    }

    public void login(Activity activity, Callback<GoogleLoginData> callback) {
        if (!isAvailable()) {
            return;
        }
        // When the client is unavailable, the method returns above without calling the callback,
        // so callers do not learn of a disabled login from it.
        client.login(activity, SdkConfig.getInstance().getGoogleClientId(), false, callback);
    }

    public boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (!isAvailable()) {
            return false;
        }
        // Returning false lets the host activity treat the result as not belonging to Google
        // login.
        return client.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void showRealReview(Activity activity, Callback<Void> callback) {
        LogUtils.log(TAG, "showRealReview()");

        if (!isAvailable()) {
            return;
        }

        client.showReview(activity, new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                Log.d(TAG, "showReview was successful");
                // The rating event is reported only on success, and before the caller is notified.
                TikTokManager.getInstance().onStoreRate();
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(ExError error) {
                Log.d(TAG, "showReview was failed");
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }
}
