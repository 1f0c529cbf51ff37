/*
 * Signs a user in with Apple through Firebase Auth's OAuth provider, asking for the name and email
 * scopes and, when known, the device language. If Firebase Auth already holds a pending sign-in
 * result, login attaches to that task instead of launching a new flow. A successful AuthResult
 * becomes an AppleUserData holding the "sub" profile claim, the display name and the OIDC id
 * token. Failures become ExError 10002 with a localized message. Both outcomes reach the caller on
 * the UI thread through the single stored callback.
 */
package com.ew.intl.firebase;

import android.app.Activity;
import android.text.TextUtils;

import com.ew.intl.open.AppleUserData;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.Logger;
import com.ew.intl.open.ModuleHelper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.OAuthCredential;
import com.google.firebase.auth.OAuthProvider;

import java.util.ArrayList;

public class AppleHandler {

    private static final String TAG = Logger.makeLogTag("AppleHandler");

    private static final String PROVIDER_ID = "apple.com";
    private static volatile AppleHandler instance;
    /**
     * Replaced on every login call, so a result from an earlier sign-in still in flight is
     * delivered to the most recent caller's callback.
     */
    private Callback<AppleUserData> mCallback;

    private AppleHandler() {
    }

    public static AppleHandler getInstance() {
        if (instance == null) {
            synchronized (AppleHandler.class) {
                if (instance == null) {
                    instance = new AppleHandler();
                }
            }
        }
        return instance;
    }

    public void login(Activity activity, Callback<AppleUserData> callback) {
        mCallback = callback;

        OAuthProvider.Builder builder = OAuthProvider.newBuilder(PROVIDER_ID);
        // Builds the scope list with an anonymous ArrayList subclass initialised in place.
        builder.setScopes(new ArrayList<String>() {{
            add("name");
            add("email");
        }});

        String localLang = getLocalLangCode();
        // The locale parameter is sent only when ModuleHelper yields a non-empty code; otherwise
        // Apple uses its own default.
        if (!TextUtils.isEmpty(localLang)) {
            builder.addCustomParameter("locale", localLang);
        }

        // A non-null pending task means a sign-in flow is already running, for example after the
        // activity was recreated. Attaching to it avoids starting a second flow; in that branch
        // the builder is never used.
        Task<AuthResult> pendingResultTask = FirebaseAuth.getInstance().getPendingAuthResult();
        if (pendingResultTask != null) {
            pendingResultTask.addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                @Override
                public void onSuccess(AuthResult authResult) {
                    // User is signed in.
                    callbackLoginSuccess(authResult);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (Logger.isLogEnabled()) {
                        Logger.w(TAG, "getPendingAuthResult onFailure: " + e);
                    }
                    // Both branches map any failure to the same code, 10002; the exception itself
                    // is only logged.
                    callbackLoginFailed(new ExError(10002, ModuleHelper.getString("ew_error_login_fail")));
                }
            });
        } else {
            if (Logger.isLogEnabled()) {
                Logger.w(TAG, "pending is null");
            }
            FirebaseAuth.getInstance().startActivityForSignInWithProvider(activity, builder.build()).addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                @Override
                public void onSuccess(AuthResult authResult) {
                    // User is signed in.
                    callbackLoginSuccess(authResult);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (Logger.isLogEnabled()) {
                        Logger.w(TAG, "startActivityForSignInWithProvider onFailure: " + e);
                    }
                    callbackLoginFailed(new ExError(10002, ModuleHelper.getString("ew_error_login_fail")));
                }
            });
        }
    }

    private String getLocalLangCode() {
        return ModuleHelper.getDefaultLocalLanguageCode();
    }

    /**
     * Each getter swallows its own exceptions, so one unreadable field never blocks the others or
     * the callback.
     */
    private AppleUserData createUserData(AuthResult authResult) {

        AppleUserData userData = new AppleUserData();
        userData.setUserId(getAppleUserId(authResult));
        userData.setUsername(getAppleUsername(authResult));
        userData.setToken(getAppleIdToken(authResult));

        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "AuthResult profile: " + (authResult != null && authResult.getAdditionalUserInfo() != null ? authResult.getAdditionalUserInfo().getProfile() : ""));
            // Only whether the token is present is logged, never its value.
            Logger.d(TAG, "AuthResult: token: " + (TextUtils.isEmpty(getAppleIdToken(authResult)) ? "empty" : "present"));
            Logger.d(TAG, "createUserData: " + userData);
        }

        return userData;
    }

    /**
     * Reads the "sub" claim from the provider profile map. The result is "" when there is no
     * additional user info, or when the lookup or the String cast throws. It is null if the map
     * lacks "sub".
     */
    private String getAppleUserId(AuthResult authResult) {
        String userId = "";
        try {
            if (authResult.getAdditionalUserInfo() != null) {
                userId = (String) authResult.getAdditionalUserInfo().getProfile().get("sub");
            }
        } catch (Exception e) {
            if (Logger.isLogEnabled()) {
                Logger.w(TAG, "userId error: " + e);
            }
        }
        return userId;
    }

    private String getAppleUsername(AuthResult authResult) {
        String username = "";
        try {
            // A null authResult or user throws NullPointerException here, which is caught so the
            // result stays ""; a null display name is returned as null.
            username = authResult.getUser().getDisplayName();
        } catch (Exception e) {
            if (Logger.isLogEnabled()) {
                Logger.w(TAG, "username error: " + e);
            }
        }
        return username;
    }

    private String getAppleIdToken(AuthResult authResult) {
        String token = "";
        try {
            // The credential must be an OAuthCredential. A null credential or a different type
            // throws, which is caught and leaves the token as "".
            token = ((OAuthCredential) authResult.getCredential()).getIdToken();
        } catch (Exception e) {
            if (Logger.isLogEnabled()) {
                Logger.w(TAG, "token error: " + e);
            }
        }
        return token;
    }


    /**
     * With no callback the result is discarded. The AppleUserData is built inside the UI-thread
     * task, and mCallback is read when that task runs, not when it is posted.
     */
    private void callbackLoginSuccess(AuthResult authResult) {
        if (mCallback == null) {
            return;
        }
        ModuleHelper.runOnUiThread(() -> mCallback.onSuccess(createUserData(authResult)));
    }

    private void callbackLoginFailed(ExError error) {
        if (mCallback == null) {
            return;
        }
        ModuleHelper.runOnUiThread(() -> mCallback.onError(error));
    }
}
