/*
 * Wraps an optional LINE login client that is created by reflection when the singleton is first
 * built. If the factory class cannot be instantiated, the client stays null, login fails at once
 * with error 10002 and activity results are not consumed. login stores a single caller callback
 * and delegates to the client; success and error are both posted to the main thread through that
 * stored callback. handleActivityResult must be forwarded from the host activity so the client can
 * finish its login flow.
 */
package com.ew.intl.line;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ILineClient;
import com.ew.intl.open.ILineClientFactory;
import com.ew.intl.open.LineUserData;
import com.ew.intl.util.reflect.ReflectUtils;
import com.ew.intl.util.LogUtils;

public class LineManager {
    private static final String TAG = LogUtils.buildTag("LineManager");

    /**
     * Looked up by name at runtime, so the LINE implementation can be absent from the build
     * without breaking compilation.
     */
    private static final String FACTORY_CLASS_NAME = "com.ew.intl.open.LineClientFactory";

    private static volatile LineManager instance;

    public static LineManager getInstance() {
        if (instance == null) {
            synchronized (LineManager.class) {
                if (instance == null) {
                    instance = new LineManager();
                }
            }
        }
        return instance;
    }

    private ILineClient client;
    /**
     * Only one pending login callback is kept, so a second login call replaces the callback of the
     * first.
     */
    private Callback<LineUserData> loginCallback;

    private LineManager() {
        ILineClientFactory factory = ReflectUtils.newInstance(FACTORY_CLASS_NAME, ILineClientFactory.class);
        if (factory != null) {
            client = factory.createClient();
        } else {
            LogUtils.error(TAG, "no client");
        }
    }

    private boolean isClientAvailable() {
        return client != null;
    }

    public void login(Activity activity, Callback<LineUserData> callback) {
        Log.d(TAG, "login: ");
        if (!isClientAvailable()) {
            Log.w(TAG, "login: no client");
            ExError error = new ExError(10002, "Line login client is not available");
            // The callback is stored before notifying because notifyLoginError reads the field,
            // not a parameter; a null callback makes the error silently dropped.
            this.loginCallback = callback;
            notifyLoginError(error);
            return;
        }
        this.loginCallback = callback;
        client.login(activity, new Callback<LineUserData>() {
            @Override
            public void onError(final ExError error) {
                notifyLoginError(error);
            }

            @Override
            public void onSuccess(final LineUserData result) {
                notifyLoginSuccess(result);
            }
        });
    }

    /**
     * Returns false without a client, so the host can pass the result on to other handlers.
     */
    public boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (!isClientAvailable()) {
            return false;
        }
        return client.onActivityResult(activity, requestCode, resultCode, data);
    }

    private void notifyLoginSuccess(final LineUserData result) {
        if (loginCallback == null) {
            return;
        }

        // The runnable reads loginCallback when it runs on the main thread, so a login started in
        // between would deliver this result to the newer callback.
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loginCallback.onSuccess(result);
            }
        });
    }

    private void notifyLoginError(final ExError error) {
        if (loginCallback == null) {
            return;
        }

        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loginCallback.onError(error);
            }
        });
    }
}
