// Stand-in for the Facebook SDK's LoginManager: Facebook can't be reached here, so every login ends in the error callback.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The callback manager is ignored here; the SDK registers the callback through it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.i("LoginManager", "login asked for " + permissions + ": Facebook is not reachable here");
        FacebookCallback<LoginResult> target = callback;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    target.onError(new FacebookException("Facebook login is not available on this device")));
        }
    }

    /**
     * Does nothing, whereas the SDK's logOut clears the current access token.
     */
    public void logOut() {
    }
}
