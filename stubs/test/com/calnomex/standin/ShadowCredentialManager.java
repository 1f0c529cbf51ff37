// Stand-in for the device's credential service under Robolectric: no credential provider is installed, so sign-in requests end in "no credential" and clearing succeeds.
package com.calnomex.standin;

import android.content.Context;
import android.credentials.ClearCredentialStateException;
import android.credentials.ClearCredentialStateRequest;
import android.credentials.CredentialManager;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialRequest;
import android.credentials.GetCredentialResponse;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/** Registered for every run in src/test/resources/robolectric.properties. */
@Implements(value = CredentialManager.class, minSdk = 34)
public class ShadowCredentialManager {

    /**
     * The context, request and cancellation signal are all ignored, so cancelling never stops this
     * error from being delivered, whereas the platform's credential manager honours the
     * cancellation signal.
     */
    @Implementation
    protected void getCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                                 Executor executor, OutcomeReceiver<GetCredentialResponse, GetCredentialException> callback) {
        executor.execute(() -> callback.onError(new GetCredentialException(
                GetCredentialException.TYPE_NO_CREDENTIAL, "No credential provider is installed on this device")));
    }

    /**
     * The request is ignored and no provider is asked to clear anything, whereas the platform's
     * credential manager passes the clear on to the installed providers.
     */
    @Implementation
    protected void clearCredentialState(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                        Executor executor, OutcomeReceiver<Void, ClearCredentialStateException> callback) {
        executor.execute(() -> callback.onResult(null));
    }
}
