// Stand-in for Google ID's GetSignInWithGoogleOption: asks the credential manager for a Google ID token; no provider here answers it, so sign-in ends in its failure path.
package com.google.android.libraries.identity.googleid;

import android.os.Bundle;

import androidx.credentials.GetCustomCredentialOption;

public final class GetSignInWithGoogleOption extends GetCustomCredentialOption {

    private GetSignInWithGoogleOption(Bundle request) {
        super(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, request, request, false);
    }

    public static final class Builder {
        private final Bundle request = new Bundle();

        public Builder(String serverClientId) {
            request.putString("serverClientId", serverClientId);
        }

        public Builder setNonce(String nonce) {
            request.putString("nonce", nonce);
            return this;
        }

        public GetSignInWithGoogleOption build() {
            return new GetSignInWithGoogleOption(request);
        }
    }
}
