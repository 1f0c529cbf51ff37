/*
 * Implements Google sign-in through the androidx Credential Manager and store reviews through the
 * Play in-app review flow. login stores the caller's callback, then on the UI thread clears the
 * stored credential state and requests a Sign in with Google credential. Credential Manager
 * reports back on a private single-thread executor. handleSignIn turns the response into
 * GoogleLoginData or an ExError, and both outcomes are posted back to the UI thread to whichever
 * callback is stored at that moment. The client is a double-checked-locking singleton, and its
 * CredentialManager is created lazily from the module context.
 */
package com.ew.intl.google;

import android.app.Activity;
import android.content.Intent;
import android.os.CancellationSignal;
import android.util.Log;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;

import com.ew.intl.open.Callback;
import com.ew.intl.open.ErrorCode;
import com.ew.intl.open.ExError;
import com.ew.intl.open.GoogleLoginData;
import com.ew.intl.open.IGoogleClient;
import com.ew.intl.open.Logger;
import com.ew.intl.open.ModuleHelper;
import com.ew.intl.open.SimpleCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GoogleClient implements IGoogleClient {

    private final static String TAG = Logger.makeLogTag("GoogleClient");
    private static volatile GoogleClient instance;
    /**
     * Credential Manager delivers both logout and login results on this one background thread,
     * which is why callbackLoginSuccess and callbackLoginFailed repost to the UI thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Overwritten by every login call, so if a second login starts before the first finishes,
     * results from both attempts reach the newer callback.
     */
    private Callback<GoogleLoginData> mCallback;
    private CredentialManager mCredentialManager;

    private GoogleClient() {
    }

    public static GoogleClient getInstance() {
        if (instance == null) {
            synchronized (GoogleClient.class) {
                if (instance == null) {
                    instance = new GoogleClient();
                }
            }
        }
        return instance;
    }

    /**
     * Built from ModuleHelper's context rather than the activity, and reused by both logout and
     * startLogin once created.
     */
    private CredentialManager getCredentialManager() {
        if (mCredentialManager == null) {
            mCredentialManager = CredentialManager.Companion.create(ModuleHelper.getContext());
        }
        return mCredentialManager;
    }

    @Override
    public void login(Activity activity, String mIdClientToken, boolean isForce, Callback<GoogleLoginData> callback) {
        // The callback must be stored before the asynchronous work starts, because the
        // executor-thread callbacks read mCallback rather than receiving the callback as an
        // argument.
        mCallback = callback;
        // Always clears the stored credential state before logging in
        ModuleHelper.runOnUiThread(() -> doLogin(activity, mIdClientToken, true));
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Credential Manager returns its result through CredentialManagerCallback, not through an
        // activity result, so this client never consumes one.
        return false;
    }

    @Override
    public void showReview(Activity activity, Callback<Void> callback) {
        // The flow has two steps: requestReviewFlow fetches a ReviewInfo, and only on success is
        // launchReviewFlow started with it; any completion of that second task counts as success.
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                Log.d(TAG, "Get ReviewInfo was successful");
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    Log.d(TAG, "showStoreReview() was complete");
                    // 成功完成后，不管结果如何，均回调成功
                    if (callback != null) {
                        ModuleHelper.runOnUiThread(() -> {
                            callback.onSuccess(null);
                        });
                    }
                });
            } else {
                // The cast can throw if the failure is not a ReviewException, so it is wrapped
                // only to log the error code; either way the caller gets the same error.
                try {
                    int result = ((ReviewException) task.getException()).getErrorCode();
                    Log.d(TAG, "Get ReviewInfo was failed! errorCode = " + result);
                } catch (Exception e) {
                    Log.w(TAG, "Get ReviewInfo err: ", e);
                }
                if (callback != null) {
                    ModuleHelper.runOnUiThread(() -> {
                        // A failure to obtain the ReviewInfo is always reported as code -1,
                        // whatever the underlying review error code was.
                        callback.onError(new ExError(-1, "Get info was failed!"));
                    });
                }
            }
        });
    }

    /**
     * With isForce, logout calls its callback on both success and failure, so startLogin runs
     * whether or not clearing the credential state worked.
     */
    private void doLogin(Activity activity, String token, boolean isForce) {
        // Logout
        if (isForce) {
            logout((result) -> {
                // Login
                startLogin(activity, token);
            });
        } else {
            startLogin(activity, token);
        }
    }

    /**
     * The string is passed as the builder's required server client ID, and a fresh random UUID
     * nonce is attached to each request.
     */
    private GetSignInWithGoogleOption createGoogleSignInOption(String token) {
        return new GetSignInWithGoogleOption.Builder(token)
                .setNonce(UUID.randomUUID().toString())
                .build();
    }

    /**
     * Clear-state errors are only logged, and the callback receives null in both branches, so
     * callers cannot tell whether logout succeeded.
     */
    private void logout(SimpleCallback<Void> callback) {
        ClearCredentialStateRequest clearRequest = new ClearCredentialStateRequest();
        getCredentialManager().clearCredentialStateAsync(
                /* request = */ clearRequest,
                /* cancellationSignal = */ new CancellationSignal(),
                /* executor = */ executor,
                /* callback = */ new CredentialManagerCallback<Void, ClearCredentialException>() {
                    @Override
                    public void onResult(Void result) {
                        Logger.d(TAG, "Google account logout success");
                        if (callback != null) {
                            callback.callback(null);
                        }
                    }

                    @Override
                    public void onError(ClearCredentialException e) {
                        Logger.w(TAG, "Google account logout failed", e);
                        if (callback != null) {
                            callback.callback(null);
                        }
                    }
                });
    }

    /**
     * Only the Sign in with Google option is offered, so the system shows the Google account
     * chooser; the result or error arrives on executor and is converted to a callback.
     */
    private void startLogin(Activity activity, String token) {
        GetCredentialRequest getCredRequest = new GetCredentialRequest.Builder()
                .addCredentialOption(createGoogleSignInOption(token))
                .build();

        getCredentialManager().getCredentialAsync(
                /* context = */ activity,
                /* request = */ getCredRequest,
                /* cancellationSignal = */ new CancellationSignal(),
                /* executor = */ executor,
                /* callback = */ new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                    @Override
                    public void onResult(GetCredentialResponse result) {
                        // A null response is treated as a generic failure with code -3011 and the
                        // suffix "(result is null)".
                        if (result == null) {
                            Logger.w(GoogleClient.TAG, "Google account login failed: result is null");
                            callbackLoginFailed(new ExError(-3011, ErrorCode.getErrorMsg(ModuleHelper.getContext(), -3011) + "(result is null)"));
                            return;
                        }
                        handleSignIn(result);
                    }

                    @Override
                    public void onError(GetCredentialException e) {
                        Logger.w(GoogleClient.TAG, "Google account login failed with GetCredentialException: ", e);
                        // A user cancel maps to code 10001 with the module's cancel message; any
                        // other exception becomes -3011 with its simple class name appended, for
                        // example "...(NoCredentialException)".
                        if (e instanceof GetCredentialCancellationException) {
                            Logger.d(GoogleClient.TAG, "Google account login canceled");
                            callbackLoginFailed(new ExError(10001, ModuleHelper.getLoginCancelMsg()));
                        } else {
                            callbackLoginFailed(new ExError(-3011, ErrorCode.getErrorMsg(ModuleHelper.getContext(), -3011) + "(" + e.getClass().getSimpleName() + ")"));
                        }
                    }
                }
        );
    }

    /**
     * A response counts as success only if it is a CustomCredential whose type is the Google ID
     * token type and whose data bundle parses; each of the three failure branches reports -3011
     * with its own suffix.
     */
    public void handleSignIn(GetCredentialResponse response) {
        // Handle the successfully returned credential.
        androidx.credentials.Credential credential = response.getCredential();

        if (credential instanceof CustomCredential) {
            if (GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(credential.getType())) {
                try {
                    // createFrom reads the credential's data bundle and throws on a malformed
                    // token response, which the catch turns into a login failure.
                    GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.getData());
                    callbackLoginSuccess(googleIdTokenCredential);
                } catch (Exception e) {
                    Logger.w(TAG, "GoogleIdTokenParsingException: invalid google id token response: ", e);
                    callbackLoginFailed(new ExError(-3011, ErrorCode.getErrorMsg(ModuleHelper.getContext(), -3011) + "(invalid google id token response)"));
                }
            } else {
                Logger.w(TAG, "Google account login failed: invalid credential type");
                callbackLoginFailed(new ExError(-3011, ErrorCode.getErrorMsg(ModuleHelper.getContext(), -3011) + "(invalid credential type)"));
            }
        } else {
            Logger.w(TAG, "Google account login failed: invalid credential instance type");
            callbackLoginFailed(new ExError(-3011, ErrorCode.getErrorMsg(ModuleHelper.getContext(), -3011) + "(invalid credential instance type)"));
        }
    }


    /**
     * With no stored callback, the result is dropped silently; email and server auth code are set
     * to empty strings rather than left unset.
     */
    private void callbackLoginSuccess(GoogleIdTokenCredential credential) {
        if (mCallback == null) {
            return;
        }
        GoogleLoginData googleLoginResult = new GoogleLoginData();
        googleLoginResult.setEmail(""); // Unavailable
        googleLoginResult.setId(credential.getId());
        googleLoginResult.setIdToken(credential.getIdToken());
        googleLoginResult.setServerAuthCode(""); // Unavailable
        googleLoginResult.setDisplayName(credential.getDisplayName());

        // The check means the result string, which includes the ID token, is only built when
        // logging is on.
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "Google account login success: " + googleLoginResult);
        }
        // The lambda reads mCallback when it runs on the UI thread, not when it is posted, so a
        // login started in between receives this result.
        ModuleHelper.runOnUiThread(() -> mCallback.onSuccess(googleLoginResult));
    }

    private void callbackLoginFailed(ExError error) {
        if (mCallback == null) {
            return;
        }
        // Like success, this reads mCallback at execution time; a login started before it runs
        // will have replaced the target callback.
        ModuleHelper.runOnUiThread(() -> mCallback.onError(error));
    }
}
